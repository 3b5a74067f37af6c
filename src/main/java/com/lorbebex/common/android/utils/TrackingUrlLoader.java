/*
 * Reads this app's versionName from the package manager, turning the checked lookup failure into a
 * null result.
 */
package com.lorbebex.common.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class TrackingUrlLoader {

    /**
     * @return the app's versionName from its manifest, or null when it is not available.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
