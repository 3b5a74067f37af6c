/*
 * Starts an ACTION_VIEW intent for a package's market details URI; this throws
 * ActivityNotFoundException when no app handles the URI.
 */
package com.lorbebex.common.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {

    /**
     * Opens the app-store page of the given package.
     */
    public static void openMarketPageForPackage(Activity parentActivity, String packageName) {
        parentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
