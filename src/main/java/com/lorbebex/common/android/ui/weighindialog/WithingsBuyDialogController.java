/*
 * Shows an advertising dialog for a bathroom scale and handles its neutral button.
 * showWithingsBuyDialog builds the dialog from fixed resources and a purchase link, swaps in a
 * store-style button background, and registers a new controller bound to the activity as the
 * neutral-button listener. That click opens a second dialog for users who already own a scale,
 * whose positive button opens the market page for the scale app's package; both of its buttons
 * dismiss it.
 */
package com.lorbebex.common.android.ui.weighindialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.ui.simpledialog.AdvertisingDialog;
import com.lorbebex.common.android.ui.simpledialog.SimpleDialog;
import com.lorbebex.common.android.utils.MarketUtils;

public class WithingsBuyDialogController implements DialogInterface.OnClickListener {
    private Activity parentActivity;
    private static String WITHINGS_PACKAGE_NAME = "com.withings.wiscale";
    private static String WITHINGS_BUY_URL = "http://www.app-vendor.example/withings/buynow.php";

    /**
     * Private, so instances exist only through showWithingsBuyDialog, each tied to one dialog.
     */
    private WithingsBuyDialogController(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public static void showWithingsBuyDialog(Activity parentActivity) {
        WithingsBuyDialogController controller = new WithingsBuyDialogController(parentActivity);
        AdvertisingDialog dialog = AdvertisingDialog.getDialogWithResourceIds(
                parentActivity,
                R.string.withings_buy_dialog_headline,
                R.string.withings_buy_dialog_text,
                R.drawable.withings_scale,
                R.string.withings_buy_dialog_buy_on_computer_text,
                WITHINGS_BUY_URL);
        // The background is replaced after the dialog is built, so the view with this id must
        // already exist inside it.
        dialog.findViewById(R.id.advertising_dialog_button).setBackgroundResource(R.drawable.withings_store_button);
        dialog.setOnClickListenerForNeutralButton(controller);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other buttons of the advertising dialog are not handled by this listener.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            // show dialog
            final SimpleDialog alreadyHaveOneDialog = SimpleDialog.getDialogWithTextIds(
                    parentActivity,
                    R.string.withings_already_have_one_dialog_headline,
                    R.string.withings_already_have_one_dialog_text);
            alreadyHaveOneDialog.setButtonTextWithId(R.string.withings_already_have_one_dialog_download_button_text);
            alreadyHaveOneDialog.setNegativeButton(R.string.withings_already_have_one_dialog_close_button_text);
            // An anonymous listener, because this class already uses onClick for the outer dialog.
            alreadyHaveOneDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the download button opens the market page; the close button just
                    // dismisses.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        MarketUtils.openMarketPageForPackage(parentActivity, WITHINGS_PACKAGE_NAME);
                    }
                    dialog.dismiss();
                }
            });
            alreadyHaveOneDialog.show();
        }
    }
}
