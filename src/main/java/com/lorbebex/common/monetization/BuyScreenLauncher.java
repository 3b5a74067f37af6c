/*
 * Builds the address of a web server's buy-screen page, or of the endpoint that logs a view of it,
 * and can open the buy page in a WebViewActivity. Both URL builders join the host flag with their
 * own path flag and then pass the request to populateBuyScreenRequest. That method attaches the
 * same query parameters to each request, so the buy page and its view log see the same feature,
 * access code and version. launchBuyScreen only builds the buy URL and hands it to
 * WebViewActivity.
 */
package com.lorbebex.common.monetization;

import android.app.Activity;
import android.content.Context;

import com.lorbebex.common.android.uiutils.WebViewActivity;
import com.lorbebex.common.android.utils.AccessCodeSettings;
import com.lorbebex.common.android.utils.Flag;
import com.lorbebex.common.android.utils.HttpRequest;
import com.lorbebex.common.android.utils.ServerFlags;
import com.lorbebex.common.android.utils.TrackingUrlLoader;

/**
 * Builds and launches the BuyScreen from one of our webservers. The information for which
 * BuyScreen to extract is specified via an abstract String parameter, called the feature.
 */
public class BuyScreenLauncher {

    /**
     * Host and path are joined with no separator, so the paths start with "/" and a host ending in
     * "/" would give "//". The field is public and not final; each URL build reads value() afresh,
     * so a reassignment affects later URLs.
     */
    public static Flag<String> BUYSCREENS_SERVER_HOST = Flag.setValue(ServerFlags.WSL_WEBSITE_SERVER_URL.value());
    private static final Flag<String> BUY_SCREEN_WEB_URI = Flag.setValue("/cardiotrainer/buy_screens/buy_screen.php");
    private static final Flag<String> LOG_BUY_SCREEN_VIEW_URI = Flag.setValue("/cardiotrainer/buy_screens/log_buy_screen_view.php");

    public static void launchBuyScreen(final Activity parentActivity, final String feature) {
        final String buyScreenUrl = getBuyScreenUrl(parentActivity, feature);
        WebViewActivity.startWebViewActivity(parentActivity, buyScreenUrl);
    }

    public static String getBuyScreenUrl(final Context context, final String feature) {
        final HttpRequest buyScreenRequest = new HttpRequest(BUYSCREENS_SERVER_HOST.value()
                + BUY_SCREEN_WEB_URI.value());
        populateBuyScreenRequest(context, feature, buyScreenRequest);
        return buyScreenRequest.toString();
    }

    /**
     * Uses the same parameters as getBuyScreenUrl under a different path, so a logged view can be
     * matched to the page that was built.
     */
    public static String getBuyScreenLogViewUrl(final Context context, final String feature) {
        final HttpRequest buyScreenRequest = new HttpRequest(BUYSCREENS_SERVER_HOST.value()
                + LOG_BUY_SCREEN_VIEW_URI.value());
        populateBuyScreenRequest(context, feature, buyScreenRequest);
        return buyScreenRequest.toString();
    }

    private static void populateBuyScreenRequest(final Context context, final String feature,
            final HttpRequest buyScreenRequest) {
        // The access code is added whatever getAccessCode returns, while version is skipped when
        // getVersionName gives null.
        buyScreenRequest.addParam("feature", feature);
        final AccessCodeSettings accessCodeSettings = new AccessCodeSettings(context);
        final String accesscode = accessCodeSettings.getAccessCode();
        buyScreenRequest.addParam("accesscode", accesscode);
        final String version = TrackingUrlLoader.getVersionName(context);
        if (version != null) {
            buyScreenRequest.addParam("version", version);
        }
    }
}
