/*
 * Shows a product promotion in a dialog built from advertising_dialog_layout. The static factory
 * fills the headline, body, buy-on-computer text and product image from resource ids and puts
 * underlined labels on the close and already-have-one buttons. The buy button opens the given URL
 * through an ACTION_VIEW intent, close dismisses the dialog, and already-have-one forwards to an
 * optional neutral listener. Only close dismisses on its own; the other two leave the dialog
 * showing.
 */
package com.lorbebex.common.android.ui.simpledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.uiutils.ViewUtils;

public class AdvertisingDialog extends Dialog implements android.view.View.OnClickListener {

    private final Context context;
    private final String buyUrl;

    /**
     * Null until setOnClickListenerForNeutralButton is called; until then, already-have-one clicks
     * do nothing.
     */
    private DialogInterface.OnClickListener neutralButtonListener;

    public AdvertisingDialog(Context context, String buyUrl) {
        super(context, R.style.Theme_Translucent);
        // The layout must be set before the findViewById calls below, which otherwise find no
        // views.
        setContentView(R.layout.advertising_dialog_layout);
        this.context = context;
        this.buyUrl = buyUrl;

        findViewById(R.id.advertising_dialog_button).setOnClickListener(this);
        findViewById(R.id.advertising_dialog_negative_button).setOnClickListener(this);
        findViewById(R.id.advertising_dialog_already_have_one_button).setOnClickListener(this);
    }

    /**
     * The last argument becomes the URL that the buy button opens.
     */
    public static AdvertisingDialog getDialogWithResourceIds(Context context, int headLineResId, final int advertisingTextId,
        final int productImageId, final int buyOnComputerStringId, String amazonUrl) {
        AdvertisingDialog dialog = new AdvertisingDialog(context, amazonUrl);
        dialog.setTextsAndImage(headLineResId, advertisingTextId, productImageId, buyOnComputerStringId);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertising_dialog_negative_button:
                dismiss();
                break;
            // Starts the activity from the constructor's context; the dialog stays showing.
            case R.id.advertising_dialog_button:
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl));

                context.startActivity(intent);
                break;
            case R.id.advertising_dialog_already_have_one_button:
                if (neutralButtonListener != null) {
                    // The listener receives this dialog with BUTTON_NEUTRAL and decides whether to
                    // dismiss it.
                    neutralButtonListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
                }
                break;
        }
    }

    public void setOnClickListenerForNeutralButton(DialogInterface.OnClickListener listener) {
        neutralButtonListener = listener;
    }

    private void setTextsAndImage(final int headLineResId, final int advertisingTextResId, final int productImageId,
        final int buyOnComputerStringId) {
        setText(R.id.advertising_dialog_headline, headLineResId);
        setText(R.id.advertising_dialog_text, advertisingTextResId);
        setText(R.id.advertising_dialog_buy_on_computer_text, buyOnComputerStringId);
        setImage(R.id.advertising_dialog_product_image, productImageId);
        setUnderlinedText(R.id.advertising_dialog_negative_button, R.string.simple_dialog_close);
        setUnderlinedText(R.id.advertising_dialog_already_have_one_button, R.string.advertising_dialog_already_have_one);
    }

    private void setText(final int viewId, final int textResId) {
        final TextView textView = (TextView)findViewById(viewId);
        textView.setText(textResId);
    }

    private void setImage(final int viewId, final int resId) {
        final ImageView imageView = (ImageView)findViewById(viewId);
        imageView.setImageResource(resId);
    }

    /**
     * Loads the string through the stored context and sets it after ViewUtils underlines it.
     */
    private void setUnderlinedText(final int viewId, final int textResId) {
        final TextView textView = (TextView)findViewById(viewId);
        final CharSequence underlineText = ViewUtils.underlineText(context.getString(textResId));
        textView.setText(underlineText);
    }
}
