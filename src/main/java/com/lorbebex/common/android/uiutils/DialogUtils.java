/*
 * Dismisses dialogs defensively: null or hidden dialogs are skipped, and the
 * IllegalArgumentException thrown by a detached window is logged as a warning instead of
 * propagating.
 */
package com.lorbebex.common.android.uiutils;

import android.app.Dialog;
import android.util.Log;

public class DialogUtils {

    /**
     * Dismisses the dialog if it is showing. A dialog whose window is already gone, for example
     * after its activity was destroyed, is skipped without throwing.
     */
    public static void safeDismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.w("DialogUtils", "Dialog no longer attached", e);
            }
        }
    }
}
