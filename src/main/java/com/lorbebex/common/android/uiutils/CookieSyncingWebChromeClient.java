/*
 * Mirrors page load progress into an optional parent activity's window progress features and
 * flushes the CookieManager to persistent storage whenever progress reaches 100.
 */
package com.lorbebex.common.android.uiutils;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the load progress in the parent activity's progress window features and saves the
 * cookies once a page has completed.
 */
public class CookieSyncingWebChromeClient extends WebChromeClient {

    private static final int PAGE_COMPLETE = 100;

    /**
     * Null until setParentActivity is called; progress is then not shown, but cookies are still
     * flushed.
     */
    private Activity parentActivity;

    public void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (parentActivity != null) {
            // The activity's progress bar runs from 0 to 10000.
            parentActivity.setProgress(newProgress * 100);
            // The spinner stays visible while loading and is hidden once progress is 100.
            parentActivity.setProgressBarIndeterminateVisibility(newProgress < PAGE_COMPLETE);
        }
        if (newProgress == PAGE_COMPLETE) {
            CookieManager.getInstance().flush();
        }
    }
}
