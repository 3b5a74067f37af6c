/*
 * Runs WebViewActivity started with a WEB_LINK extra and reaches its WebView through ShadowWebView
 * to fire client callbacks directly: page start and finish, URL overrides, load errors, back
 * presses and teardown. The activity controller is kept so a test can take the activity through
 * pause, stop and destroy. The WebViewClient is captured once at construction, which lets the last
 * test still call it after the activity has released the WebView.
 */
package com.lorbebex.common.android.uiutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbebex.CardioTrainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "http://localhost/buy_screen.php";

    /**
     * setup runs create, start and resume, so the page load has already been requested when the
     * fields below read the WebView.
     */
    private final ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.WEB_LINK, URL)).setup();
    private final WebViewActivity activity = controller.get();
    private final WebView webView = (WebView) activity.findViewById(R.id.webview);
    private final ShadowWebView shadowWebView = shadowOf(webView);
    private final WebViewClient client = shadowWebView.getWebViewClient();

    @Test
    public void loadsTheLinkAndShowsLoadingWhileThePageLoads() {
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
        assertTrue(shadowWebView.getWebChromeClient() instanceof CookieSyncingWebChromeClient);
        // The window must carry the progress feature, which the platform only allows to be
        // requested before the content view is set.
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_PROGRESS));
        View loading = activity.findViewById(R.id.loading);

        // The loading view follows the page: it is visible from onPageStarted until
        // onPageFinished.
        client.onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(webView, URL);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void closeActionFinishes() {
        // A URL with the close scheme and host is handled, so the call returns true, and it
        // finishes the activity even with a query string attached.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wslaction://CLOSEACTIVITY?done=1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void youtubeLinksOpenOutside() {
        String video = "http://m.example.org/?v=http://www.youtube.com/watch";
        // A URL holding the video address anywhere, here inside a query parameter, goes to an
        // outside ACTION_VIEW intent with the same data. An ordinary page returns false and loads
        // in place.
        assertTrue(client.shouldOverrideUrlLoading(webView, video));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(video, intent.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost/next.php"));
    }

    @Test
    public void loadErrorShowsTheNoConnectionMessage() {
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", URL);

        // On a load error the WebView is given the no-connection string as its page data.
        assertEquals(activity.getString(R.string.webview_no_internet_connection_message), shadowWebView.getLastLoadData().data);
    }

    @Test
    public void backGoesBackInThePageHistoryFirst() {
        // Robolectric's WebView engine refuses focus; a real one takes it on a touch.
        ReflectionHelpers.callInstanceMethod(View.class, webView, "handleFocusGainInternal",
                ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
        assertTrue(webView.isFocused());
        shadowWebView.setCanGoBack(true);
        // With focus and history, a back press goes back one page and keeps the activity. Without
        // history, it finishes the activity.
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowWebView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyReleasesTheWebView() {
        // Drives the full teardown so that onDestroy runs.
        controller.pause().stop().destroy();

        assertNull(shadowWebView.getWebViewClient());
        assertNull(shadowWebView.getWebChromeClient());
        assertTrue(shadowWebView.wasDestroyCalled());
        assertNull(webView.getParent());
        // The activity drops its own client reference as well.
        assertNull(activity.customWebViewClient);
        // A late callback no longer reaches the destroyed activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "wslaction://CLOSEACTIVITY"));
    }
}
