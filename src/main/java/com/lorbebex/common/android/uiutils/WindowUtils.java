/*
 * Switches a window between fullscreen and forced non-fullscreen, and dims what lies behind it.
 */
package com.lorbebex.common.android.uiutils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    public static void changeFullScreenMode(Activity activity, boolean fullscreenEnabled) {
        changeFullScreenMode(activity.getWindow(), fullscreenEnabled);
    }

    public static void changeFullScreenMode(Window window, boolean fullscreenEnabled) {
        final int flagToRemove;
        final int flagToAdd;

        if (fullscreenEnabled) {
            flagToRemove = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            flagToAdd = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            flagToRemove = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            flagToAdd = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        }

        // The opposite flag is cleared first so the two are never set together. For example,
        // enabling clears FLAG_FORCE_NOT_FULLSCREEN and then sets FLAG_FULLSCREEN.
        window.clearFlags(flagToRemove);
        window.setFlags(flagToAdd, flagToAdd);
    }

    public static void dimWindowBackground(Window window, float dimAmount) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // so we can dim the background.
        WindowManager.LayoutParams lp = window.getAttributes();
        // dimAmount runs from 0, no dimming, to 1, fully dark. The attributes must be set back on
        // the window for the change to apply.
        lp.dimAmount = dimAmount; // set amount.
        window.setAttributes(lp);
    }

}
