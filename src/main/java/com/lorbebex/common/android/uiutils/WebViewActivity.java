/*
 * Hosts a full-screen web page. onCreate builds a WebViewLayoutHelper from an overridable layout,
 * attaches the web view, wraps it with a CustomWebViewClient and loads the url from the WEB_LINK
 * extra or the subclass default. The layout helper's own client tracks load state and forwards
 * each callback to CustomWebViewClient, which sends url decisions back to this activity. Back
 * presses, touches and saved state are all delegated to the helper, and onDestroy tears down the
 * web view before cutting the client's link to the activity.
 */
package com.lorbebex.common.android.uiutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbebex.CardioTrainer.R;

public class WebViewActivity extends Activity implements View.OnTouchListener {
    public static final String WEB_LINK = "com.lorbebex.extra.weblink";
    CustomWebViewClient customWebViewClient;
    private WebViewLayoutHelper layoutHelper;

    /**
     * Forwards web view events to the activity and to optional listeners. Once releaseResources
     * sets activity to null, errors are ignored and every url is left to the web view.
     */
    static class CustomWebViewClient extends WebViewClient {
        private WebViewActivity activity;
        private OnPageStartedListener onPageStartedListener;
        private OnPageFinishedListener onPageFinishedListener;

        public CustomWebViewClient(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (!isActivityDestroyed()) {
                // Replaces the failed page with a localized offline message rendered as HTML.
                view.loadData(activity.getString(R.string.webview_no_internet_connection_message), "text/html",
                        "utf-8");
            }
        }

        private boolean isActivityDestroyed() {
            return activity == null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (isActivityDestroyed() ? false : activity.shouldOverrideUrlLoading(view, url));
        }

        public void releaseResources() {
            this.activity = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (onPageFinishedListener != null) {
                onPageFinishedListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (onPageStartedListener != null) {
                onPageStartedListener.onPageStarted(view, url, favicon);
            }
        }

    }

    public static interface OnPageStartedListener {

        public void onPageStarted(WebView webView, String url, Bitmap favicon);
    }

    public static interface OnPageFinishedListener {

        public void onPageFinished(WebView webView, String url);
    }

    /**
     * Writes straight into customWebViewClient, so it only works between initWebView in onCreate
     * and onDestroy. Outside that window the field is null.
     */
    public void setOnPageStartedListener(OnPageStartedListener onPageStartedListener) {
        customWebViewClient.onPageStartedListener = onPageStartedListener;
    }

    public void setOnPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        customWebViewClient.onPageFinishedListener = onPageFinishedListener;
    }

    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        final boolean overridden;
        if (url.startsWith("wslaction://CLOSEACTIVITY")) {
            finish();
            overridden = true;
        } else if (url.contains("http://www.youtube.com")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            overridden = true;
        } else {
            overridden = false;
        }
        return overridden;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);

        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        layoutHelper = getLayoutHelper(this);
        setContentView(layoutHelper.getLayout());

        Intent intent = getIntent();
        String weblinkToLoad = intent.getStringExtra(WEB_LINK);

        if (weblinkToLoad == null) {
            weblinkToLoad = getDefaultWeblink();
        }

        initWebView(savedInstanceState);

        // The url is only loaded when the web view has nothing worth keeping,
        // i.e. it never started loading or ran into an error. Otherwise the
        // state restored from the saved instance state is kept.
        boolean needsToLoadUrl = true;

        if ((layoutHelper == null)
                || (layoutHelper.getState() == WebViewLayoutHelper.WebViewState.ERROR || layoutHelper.getState() == WebViewLayoutHelper.WebViewState.NOT_STARTED)) {
            // if there's not much hope that the browser has any history, we'll
            // start from the beginning
            // (reopen start url).
            needsToLoadUrl = true;
        } else {
            needsToLoadUrl = false;
        }

        // With no WEB_LINK extra and the default getDefaultWeblink, the url stays null and nothing
        // is loaded.
        if (weblinkToLoad != null && needsToLoadUrl) {
            layoutHelper.getWebViewHelper().loadUrl(weblinkToLoad);
        }
    }

    /**
     * Overridable hook. A subclass may supply another layout, but it must still contain the
     * R.id.webview view that the helper casts to WebView.
     */
    protected WebViewLayoutHelper getLayoutHelper(Context context) {
        return new WebViewLayoutHelper(context, getLayout());
    }

    protected int getLayout() {
        return R.layout.webview_layout;
    }

    protected String getDefaultWeblink() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The helper returns true only if the focused web view stepped back in its history;
        // otherwise the activity closes.
        if (!layoutHelper.onBackPressed()) {
            finish(); // override host app's onBackPressed by finishing.
        }
    }

    private void initWebView(Bundle savedInstanceState) {
        layoutHelper.getWebViewHelper().attachToActivity(this, savedInstanceState);

        customWebViewClient = new CustomWebViewClient(this);
        layoutHelper.setWebViewClient(customWebViewClient);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Delegates to the helper, which always returns false, so the event is not consumed.
        return layoutHelper.getWebViewHelper().onTouch(v, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        layoutHelper.getWebViewHelper().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        layoutHelper.getWebViewHelper().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Order matters: the helper detaches the web view's clients and destroys it first, and
        // only then is the client's activity reference dropped.
        super.onDestroy();
        layoutHelper.onDestroy();
        customWebViewClient.releaseResources();
        customWebViewClient = null;
    }

    /**
     * Convenience launcher. A null url falls back to getDefaultWeblink in onCreate.
     */
    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_LINK, url);
        context.startActivity(intent);
    }
}
