/*
 * Shows a SimpleDialog that offers to open the market page of a given package. The yes button
 * calls MarketUtils for that package, and every button dismisses the dialog afterwards.
 */
package com.lorbebex.common.android.ui.simpledialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorbebex.common.android.utils.MarketUtils;

public class GoToMarketDialog {

    public static void showDialog(final Activity parentActivity, final String applicationPackage, int headlineText, int mainText, int yesButtonText, int noButtonText, boolean shortMessageText) {
        SimpleDialog simpleDialog = SimpleDialog.getDialogWithTextIds(parentActivity, headlineText, mainText);
        simpleDialog.setButtonTextWithId(yesButtonText);
        simpleDialog.setNegativeButton(noButtonText);
        // Centres the message horizontally only when the caller flags it as short; otherwise the
        // layout's gravity stays.
        if (shortMessageText) {
            simpleDialog.centerMessageText();
        }
        simpleDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    MarketUtils.openMarketPageForPackage(parentActivity, applicationPackage);
                }
                dialog.dismiss();
            }
        });
        simpleDialog.show();
    }

    /**
     * Same dialog, with the message left at the layout's gravity.
     */
    public static void showDialog(final Activity parentActivity, final String applicationPackage, int headlineText, int mainText, int yesButtonText, int noButtonText) {
        showDialog(parentActivity, applicationPackage, headlineText, mainText, yesButtonText, noButtonText, false);
    }
}
