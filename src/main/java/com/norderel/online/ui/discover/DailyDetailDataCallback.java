/*
 * Handles the diary detail request. On success the returned diary goes to bindDiary; on flag 0 the
 * error is toasted; in every case the progress dialog is then closed.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class DailyDetailDataCallback implements ResultCallback {
    final DailyDetailFragment fragment;

    DailyDetailDataCallback(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Result result) {
        if (result.getnFlag() == 1) {
            this.fragment.bindDiary(result.getData());
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // Dismissed whatever the flag, so the loading dialog never stays open after the reply.
        this.fragment.progressDialog.dismiss();
    }
}
