/*
 * A request callback that holds a loading dialog, URL, activity and title from creation, and
 * passes them with the incoming Result to ListUpdater.openWebView, which closes the dialog and
 * opens the page. Instances come only from create, which ListUpdater.createWebViewCallback calls.
 */
package com.norderel.online.util;

import android.app.Activity;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.view.LoadingDialog;

final class WebViewResultCallback implements ResultCallback {
    private final LoadingDialog dialog;
    private final String url;
    private final Activity activity;
    private final String title;

    private WebViewResultCallback(LoadingDialog dialog, String url, Activity activity,
            String title) {
        this.dialog = dialog;
        this.url = url;
        this.activity = activity;
        this.title = title;
    }

    public static ResultCallback create(LoadingDialog dialog, String url, Activity activity,
            String title) {
        return new WebViewResultCallback(dialog, url, activity, title);
    }

    @Override
    public void onResult(Result r) {
        // The callback keeps references to the activity and the dialog for as long as it is held.
        ListUpdater.openWebView(this.dialog, this.url, this.activity, this.title, r);
    }
}
