/*
 * Tears down a WebView in one call: it is detached from the view tree, its load is stopped, and
 * then it is destroyed.
 */
package com.lorbebex.CardioTrainer.memoryleaks;

import android.webkit.WebView;

import com.lorbebex.common.android.uiutils.ViewUtils;

public class MemoryLeakUtils {

    /**
     * Detaches the WebView from its parent, stops any load and destroys it, so that it no longer
     * holds the activity it was created with.
     */
    public static void cleanupAndDestroyWebView(WebView webView) {
        ViewUtils.disconnectViewFromParent(webView);
        webView.stopLoading();
        // Destroy runs last, once the view is out of the hierarchy; callers must not use this
        // WebView afterwards.
        webView.destroy();
    }
}
