/*
 * Creates an empty horizontal LinearLayout bound to the given context; the caller adds children
 * and layout parameters.
 */
package com.lorbebex.common.android.uiutils;

import android.content.Context;
import android.widget.LinearLayout;

public class LayoutHelper {

    public static LinearLayout createHorizontalLayout(Context context) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }
}
