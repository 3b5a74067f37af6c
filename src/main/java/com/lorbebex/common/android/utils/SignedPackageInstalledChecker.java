/*
 * Checks that a package is installed and signed with the same certificate as this app.
 */
package com.lorbebex.common.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SignedPackageInstalledChecker {

    /**
     * @return true when the package is installed and signed with this app's certificate.
     */
    public static boolean checkForPackage(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Only the NameNotFoundException matters here; the returned package info is not used.
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Any checkSignatures result other than SIGNATURE_MATCH gives false.
        return packageManager.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }
}
