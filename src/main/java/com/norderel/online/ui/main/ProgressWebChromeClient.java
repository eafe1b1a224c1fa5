/*
 * Forwards the WebView's loading progress to the host activity's progressBar and grants
 * application-cache quota requests. It writes straight into that field, so the progress bar must
 * exist before pages start loading.
 */
package com.norderel.online.ui.main;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    ProgressWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the space the page asks for. For example, a request of 5,000,000 bytes sets
        // the quota to 10,000,000, whatever the offered quota was.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }
}
