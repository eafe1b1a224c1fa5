/*
 * Keeps navigation inside the same WebView and drives the activity's progressBar through each page
 * load. The bar is reset and shown when a page starts and hidden when it finishes, and the WebView
 * itself is made visible at that point.
 */
package com.norderel.online.ui.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    ProgressWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the link in this same view and returns true, so the system does not hand the URL
        // to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Resetting to 0 before showing the bar keeps the previous page's final value from
        // appearing.
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The WebView is made visible only here, so it keeps its layout visibility until the first
        // page has finished.
        view.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
