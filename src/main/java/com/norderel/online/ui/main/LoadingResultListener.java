/*
 * Network result callback that hands every Result it receives to the loading activity's
 * handleResult, so all handling logic stays in the activity. Build it through the static create
 * factory, as the constructor is private.
 */
package com.norderel.online.ui.main;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class LoadingResultListener implements ResultCallback {
    private final LoadingActivity loadingActivity;

    private LoadingResultListener(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    public static ResultCallback create(LoadingActivity loadingActivity) {
        return new LoadingResultListener(loadingActivity);
    }

    private static ResultCallback of(LoadingActivity loadingActivity) {
        return new LoadingResultListener(loadingActivity);
    }


    @Override
    public void onResult(Result result) {
        loadingActivity.handleResult(result);
    }
}
