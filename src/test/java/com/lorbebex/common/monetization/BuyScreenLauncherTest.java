/*
 * Checks the buy-screen URLs that BuyScreenLauncher builds. Launching puts the URL in a
 * WebViewActivity intent. The URL joins the server host flag, a fixed path, the feature name, the
 * saved access code and a version, with each query value form-encoded. The host is a static
 * mutable field, so a test that swaps it relies on restoreHost to put back the value captured when
 * the class loaded.
 */
package com.lorbebex.common.monetization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorbebex.common.android.uiutils.WebViewActivity;
import com.lorbebex.common.android.utils.AccessCodeSettings;
import com.lorbebex.common.android.utils.ApplicationPreferences;
import com.lorbebex.common.android.utils.Flag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuyScreenLauncherTest {

    /**
     * Read once when the test class loads, before any test replaces the field, so it holds the
     * launcher's own default host.
     */
    private static final Flag<String> DEFAULT_HOST = BuyScreenLauncher.BUYSCREENS_SERVER_HOST;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreHost() {
        BuyScreenLauncher.BUYSCREENS_SERVER_HOST = DEFAULT_HOST;
    }

    @Test
    public void launchStartsTheWebViewWithTheBuyScreenUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BuyScreenLauncher.launchBuyScreen(activity, "noom_pro_history_screen_noom");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // With no access code saved, the accesscode parameter is still present but empty; each
        // Robolectric test starts with fresh application preferences.
        assertEquals("http://www.app-vendor.example/cardiotrainer/buy_screens/buy_screen.php"
                + "?feature=noom_pro_history_screen_noom&accesscode=&version=1.0", intent.getStringExtra(WebViewActivity.WEB_LINK));
    }

    @Test
    public void savedAccessCodeAndOtherHostAreUsedEncoded() {
        // The space and ampersand become + and %26, and the slash in pro/x becomes %2F, so neither
        // value can split the query; only the host part of the URL changes with the flag.
        ApplicationPreferences.getApplicationPrefs(context).edit().putString(AccessCodeSettings.KEY_ACCESS_CODE, "a b&c").commit();
        BuyScreenLauncher.BUYSCREENS_SERVER_HOST = Flag.setValue("http://localhost:8080");

        assertEquals("http://localhost:8080/cardiotrainer/buy_screens/log_buy_screen_view.php"
                + "?feature=pro%2Fx&accesscode=a+b%26c&version=1.0", BuyScreenLauncher.getBuyScreenLogViewUrl(context, "pro/x"));
        assertEquals("http://localhost:8080/cardiotrainer/buy_screens/buy_screen.php"
                + "?feature=pro&accesscode=a+b%26c&version=1.0", BuyScreenLauncher.getBuyScreenUrl(context, "pro"));
    }
}
