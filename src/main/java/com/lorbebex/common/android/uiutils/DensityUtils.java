/*
 * Reads display metrics once, when the class loads, from the system resources, and offers a helper
 * that sets text size in dip units.
 */
package com.lorbebex.common.android.uiutils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Metrics of the display, taken from the system when this class is loaded.
 */
public class DensityUtils {

    /**
     * Height of the screen in pixels.
     */
    public static int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * Pixels per dip along the vertical axis.
     */
    public static float DIPY = Resources.getSystem().getDisplayMetrics().ydpi / DisplayMetrics.DENSITY_DEFAULT;

    public static void setTextViewTextSizeInDips(TextView textView, float sizeInDips) {
        // COMPLEX_UNIT_DIP scales by the display's logical density rather than by DIPY, so the two
        // can differ on a given screen.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDips);
    }
}
