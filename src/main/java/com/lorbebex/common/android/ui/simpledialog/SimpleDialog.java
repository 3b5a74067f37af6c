/*
 * Builds a dialog from simple_dialog_layout with a headline, a message or custom content inside a
 * scroll view, a positive button, and optional negative and neutral buttons. The positive button
 * is wired at construction; the other two become visible and clickable only when setNegativeButton
 * or setNeutralButton is called. Each click is mapped from its view id to a DialogInterface button
 * constant and passed to the single listener set by setOnClickListener. When no listener is set, a
 * click dismisses the dialog. The static factories create the dialog and fill the headline, text,
 * button label or content layout from resource ids.
 */
package com.lorbebex.common.android.ui.simpledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.uiutils.ViewUtils;

public class SimpleDialog extends Dialog implements View.OnClickListener {

    private DialogInterface.OnClickListener listener;

    public SimpleDialog(Context context) {
        super(context, R.style.Theme_Translucent);
        // The layout must be in place before any findViewById call below or in the setters.
        setContentView(R.layout.simple_dialog_layout);
        findViewById(R.id.simple_dialog_button).setOnClickListener(this);
    }

    public static SimpleDialog getDialogWithTextIds(Context context, int headlineId, int textId) {
        SimpleDialog simpleDialog = new SimpleDialog(context);
        simpleDialog.setTitle(headlineId);
        simpleDialog.setTextWithId(textId);
        return simpleDialog;
    }

    public static SimpleDialog getDialogWithTextIds(Context context, int headlineId, int textId, int buttonTextId) {
        SimpleDialog simpleDialog = new SimpleDialog(context);
        simpleDialog.setTitle(headlineId);
        simpleDialog.setTextWithId(textId);
        simpleDialog.setButtonTextWithId(buttonTextId);
        return simpleDialog;
    }

    public static SimpleDialog getDialogWithCustomContent(Context context, int headlineId, int contentLayoutId) {
        SimpleDialog simpleDialog = new SimpleDialog(context);
        simpleDialog.setTitle(headlineId);
        simpleDialog.setLayoutAsContent(contentLayoutId);
        return simpleDialog;
    }

    /**
     * Overrides Dialog's window title to set the layout's headline view instead; the CharSequence
     * version does the same.
     */
    @Override
    public void setTitle(int headlineId) {
        TextView headlineView = (TextView) findViewById(R.id.simple_dialog_headline);
        headlineView.setText(headlineId);
    }

    public void setTextWithId(int textId) {
        TextView textView = (TextView) findViewById(R.id.simple_dialog_text);
        textView.setText(textId);
    }

    public Button getPositiveButton() {
        return (Button) findViewById(R.id.simple_dialog_button);
    }

    public Button getNeutralButton() {
        return (Button) findViewById(R.id.simple_dialog_neutral_button);
    }

    public void setButtonTextWithId(int buttonTextId) {
        Button button = (Button) findViewById(R.id.simple_dialog_button);
        button.setText(buttonTextId);
    }

    /**
     * The label is underlined through ViewUtils. The view, a TextView rather than a Button, gets
     * this dialog as its click handler, so its clicks reach the listener as BUTTON_NEGATIVE.
     */
    public void setNegativeButton(int negativeButtonTextId) {
        TextView negativeButton = (TextView) findViewById(R.id.simple_dialog_negative_button);
        final CharSequence underlineText = ViewUtils.underlineText(getContext().getString(negativeButtonTextId));
        negativeButton.setText(underlineText);
        negativeButton.setOnClickListener(this);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Also sets all three button labels to text size 15 before showing the neutral button.
     */
    public void setNeutralButton(int neutralButtonTextId) {
        Button neutralButton = (Button) findViewById(R.id.simple_dialog_neutral_button);
        neutralButton.setText(neutralButtonTextId);
        neutralButton.setOnClickListener(this);
        decreaseTextSize(R.id.simple_dialog_button);
        decreaseTextSize(R.id.simple_dialog_negative_button);
        decreaseTextSize(R.id.simple_dialog_neutral_button);

        neutralButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView headlineView = (TextView) findViewById(R.id.simple_dialog_headline);
        headlineView.setText(title);
    }

    public void setText(CharSequence text) {
        TextView textView = (TextView) findViewById(R.id.simple_dialog_text);
        textView.setText(text);
    }

    private void setLayoutAsContent(int contentLayoutId) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(contentLayoutId, null);
        setViewAsContent(view);
    }

    /**
     * A ScrollView holds only one direct child, so the child at index 0 is removed before the new
     * view is added; the scroll view must therefore not be empty.
     */
    public void setViewAsContent(View view) {
        ScrollView scrollView = (ScrollView) findViewById(R.id.simple_dialog_scrollview);
        scrollView.removeViewAt(0);
        scrollView.addView(view);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            int buttonId;
            switch (view.getId()) {
                case R.id.simple_dialog_neutral_button:
                    buttonId = DialogInterface.BUTTON_NEUTRAL;
                    break;
                case R.id.simple_dialog_button:
                    buttonId = DialogInterface.BUTTON_POSITIVE;
                    break;
                // Any other clicked view, which here can only be the negative button, maps to
                // BUTTON_NEGATIVE.
                default:
                    buttonId = DialogInterface.BUTTON_NEGATIVE;
            }
            // With a listener set, dismissing the dialog is left to that listener.
            listener.onClick(this, buttonId);
        }
        else {
            dismiss();
        }
    }

    public void centerMessageText() {
        TextView textView = (TextView) findViewById(R.id.simple_dialog_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * setTextSize(float) takes scaled pixels, so the size 15 follows the user's font scale.
     */
    private void decreaseTextSize(final int textViewResId) {
        final TextView textView = (TextView) findViewById(textViewResId);
        textView.setTextSize(15);
    }
}
