/*
 * Wraps one WebView. The constructor enables JavaScript, installs a cookie-syncing chrome client
 * and registers itself as the touch listener. attachToActivity later restores any saved state and
 * hands that chrome client its activity. Touches give the view focus, which onBackPressed requires
 * before stepping back through history, and onDestroy detaches both clients before passing the
 * view to MemoryLeakUtils.
 */
package com.lorbebex.common.android.uiutils;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbebex.CardioTrainer.memoryleaks.MemoryLeakUtils;

public class WebViewHelper implements View.OnTouchListener {
    private WebView webView;
    private CookieSyncingWebChromeClient cookieSyncingWebChromeClient;

    public WebViewHelper(WebView webView) {
        this.webView = webView;

        cookieSyncingWebChromeClient = new CookieSyncingWebChromeClient();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(cookieSyncingWebChromeClient);
        webView.setOnTouchListener(this);
    }

    public void attachToActivityAndLoadUrl(Activity parentActivity, Bundle savedInstanceState, String urlToLoad) {
        attachToActivity(parentActivity, savedInstanceState);
        loadUrl(urlToLoad);
    }

    public void attachToActivity(Activity parentActivity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restore state as it was saved in onSaveInstanceState().
            onRestoreInstanceState(savedInstanceState);
        }

        cookieSyncingWebChromeClient.setParentActivity(parentActivity);
    }

    public void loadUrl(String urlToLoad) {
        webView.loadUrl(urlToLoad);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Focusing on tap is what lets the isFocused check in onBackPressed pass.
                // Returning false leaves the event for the web view to handle.
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
            default:
                break;
        }

        return false;
    }

    public boolean onBackPressed() {
        boolean success = false;

        // Returns false when the view is unfocused or has no history, so the caller handles back
        // itself.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
            success = true;
        }

        return success;
    }

    public void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        webView.restoreState(savedInstanceState);
    }

    public void onDestroy() {
        // Both clients are cleared first so the destroyed view no longer refers to them.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        MemoryLeakUtils.cleanupAndDestroyWebView(webView);
    }

    public WebView getWebView() {
        return webView;
    }
}
