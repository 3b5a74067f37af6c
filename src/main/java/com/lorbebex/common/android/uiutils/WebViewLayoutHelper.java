/*
 * Inflates or wraps a layout containing R.id.webview and an optional R.id.loading view, and puts
 * its own WebViewClient on the web view. That client records load state (NOT_STARTED, then
 * LOADING, FINISHED or ERROR) and shows the loading view while a page loads. It forwards each
 * callback to the client set through setWebViewClient, if any. The WebViewHelper is created here
 * and owns the view's chrome client, focus handling and teardown.
 */
package com.lorbebex.common.android.uiutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbebex.CardioTrainer.R;

public class WebViewLayoutHelper {

    private View layout;

    public static enum WebViewState {
        NOT_STARTED, LOADING, ERROR, FINISHED;
    }

    private WebViewClient client;
    private WebViewHelper webViewHelper;
    /**
     * Changed only by the inner client's callbacks. It stays NOT_STARTED until the first page
     * starts.
     */
    private WebViewState state;
    private View loadingView;

    public WebViewLayoutHelper(Context context, int layoutToInflate) {
        this(context, ViewGroup.inflate(context, layoutToInflate, null));
    }

    public WebViewLayoutHelper(Context context, View layout) {
        this.layout = layout;
        this.state = WebViewState.NOT_STARTED;

        WebView webView = (WebView) layout.findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        loadingView = layout.findViewById(R.id.loading);

        webViewHelper = createWebViewHelper(webView);

        // Installed once here. setWebViewClient only swaps the delegate, so state tracking keeps
        // working whichever client is plugged in.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean retval = false;
                // With no delegate, returning false lets the web view load the url itself.
                if (client != null) {
                    retval = client.shouldOverrideUrlLoading(view, url);
                }
                return retval;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                state = WebViewState.ERROR;
                if (client != null) {
                    client.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                state = WebViewState.LOADING;
                setLoadingVisibility(View.VISIBLE);

                if (client != null) {
                    client.onPageStarted(view, url, favicon);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                state = WebViewState.FINISHED;
                setLoadingVisibility(View.GONE);

                if (client != null) {
                    client.onPageFinished(view, url);
                }
            }

            private void setLoadingVisibility(int visibility) {
                if (loadingView != null) {
                    loadingView.setVisibility(visibility);
                }
            }

        });
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected WebViewHelper createWebViewHelper(WebView webView) {
        return new WebViewHelper(webView);
    }

    public WebViewState getState() {
        return state;
    }

    public View getLayout() {
        return layout;
    }

    public WebViewHelper getWebViewHelper() {
        return webViewHelper;
    }

    /**
     * Lets the same layout be added to another parent. A layout without a parent is left alone.
     */
    public void maybeDisconnectFromParent() {
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
    }

    public void onDestroy() {
        webViewHelper.onDestroy();
    }

    public void setWebViewClient(WebViewClient customWebViewClient) {
        this.client = customWebViewClient;

    }

    public boolean onBackPressed() {
        boolean result = webViewHelper.onBackPressed();
        if (result) {
            maybeNotifyJavascriptOnBackPressed();
        }

        return result;
    }

    private void maybeNotifyJavascriptOnBackPressed() {
        // The script is sent only after a successful back step, and only when the last reported
        // load finished. It calls window.onAndroidClientBackPressed if the page defines it and
        // does nothing otherwise.
        if (state == WebViewState.FINISHED) {
            webViewHelper
                    .loadUrl("javascript: if (typeof(window.onAndroidClientBackPressed) === 'function') {   onAndroidClientBackPressed(); }");
        }
    }

}
