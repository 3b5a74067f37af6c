/*
 * Offers to send the user to the app market to install the Noom app.
 * maybeShowGoToMarketForNoomDialog skips preloaded builds and devices that already have Noom. It
 * then flips a stored preference so the dialog appears only on the first qualifying call.
 */
package com.lorbebex.noom;

import android.app.Activity;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.CardioTrainer.monetization.PreloadDeals;
import com.lorbebex.common.android.ui.simpledialog.GoToMarketDialog;
import com.lorbebex.common.android.utils.ApplicationPreferences;

public class NoomMarketDialogHelper
{
    public final static String KEY_SHOW_GO_TO_MARKET_FOR_NOOM_DIALOG =  "key_show_go_to_market_for_noom_dialog";

    public static void maybeShowGoToMarketForNoomDialog(Activity parentActivity)
    {
        boolean isAppPreloaded = PreloadDeals.isAppPreloaded();

        // If the app is already installed, do not show
        // If the app is preloaded, do not show
        if(!isAppPreloaded && !NoomIntegrationUtils.isNoomInstalled(parentActivity))
        {
            // The flag is set to false before the dialog shows, and the returned result decides
            // whether it appears, so the dialog counts as seen even if the user dismisses it.
            final boolean dialogNotShownYet = ApplicationPreferences.setBooleanAndReturnTrueIfChanged(parentActivity, KEY_SHOW_GO_TO_MARKET_FOR_NOOM_DIALOG, false);
            if(dialogNotShownYet)
                showGoToMarketForNoomDialog(parentActivity);
        }
    }

    public static void showGoToMarketForNoomDialog(Activity parentActivity)
    {
        String noomPackageName = "com.lorbebex.noom";

        GoToMarketDialog.showDialog(parentActivity, noomPackageName, R.string.noom_coach_install_dialog_title, R.string.noom_coach_install_dialog_msg,
                R.string.noom_coach_install_dialog_button_text, R.string.noom_coach_install_dialog_msg_not_now);
    }

}
