/*
 * Carries the showError flag and the caller's optional callback from AccountApi.getPostSetting
 * through to the response. onResult hands both, with the result, to AccountApi.saveSettingResult,
 * which caches the settings JSON on success and then forwards the result.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class PostSettingResultCallback implements ResultCallback {
    private final boolean showError;
    private final ResultCallback callback;

    /**
     * The constructor is private, so instances come from the static create method.
     */
    private PostSettingResultCallback(boolean showError, ResultCallback callback) {
        this.showError = showError;
        this.callback = callback;
    }

    public static ResultCallback create(boolean showError, ResultCallback callback) {
        return new PostSettingResultCallback(showError, callback);
    }

    private static ResultCallback createInternal(boolean showError, ResultCallback callback) {
        return new PostSettingResultCallback(showError, callback);
    }

    @Override
    public void onResult(Result result) {
        AccountApi.saveSettingResult(this.showError, this.callback, result);
    }
}
