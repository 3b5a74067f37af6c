/*
 * Shows a toast built from text, a string resource or a custom view, centred horizontally and
 * lifted a little above the vertical centre. Each public overload builds the toast and passes it
 * to the private one, which sets the gravity and offset and then shows it.
 */
package com.lorbebex.common.android.uiutils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/** Some helpful utilities for creating toasts. */
public class ToastUtils {
    public static void showCenteredToast(final Context appContext, final CharSequence text, final int toastLength) {
        final Toast toast = Toast.makeText(appContext, text, toastLength);
        showCenteredToast(toast);
    }

    public static void showCenteredToast(final Context appContext, final int textResource, final int toastLength) {
        final Toast toast = Toast.makeText(appContext, textResource, toastLength);
        showCenteredToast(toast);
    }

    public static void showCenteredToast(final Context appContext, final View toastView, final int toastLength) {
        final Toast toast = new Toast(appContext);
        toast.setView(toastView);
        showCenteredToast(toast);
    }

    private static void showCenteredToast(Toast toast) {
        // Shift the toast up a little; 854 pixel tall screens get a larger shift.
        int yOffsetInPixels;
        if (DensityUtils.SCREEN_HEIGHT == 854) {
            // A negative y offset moves the toast up. With DensityUtils.DIPY at 1.5 this gives -82
            // pixels here and -52 on the else branch, since the cast truncates toward zero.
            yOffsetInPixels = (int) (-55.0F * DensityUtils.DIPY);
        } else {
            yOffsetInPixels = (int) (-35.0F * DensityUtils.DIPY);
        }

        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, yOffsetInPixels);
        toast.show();
    }
}
