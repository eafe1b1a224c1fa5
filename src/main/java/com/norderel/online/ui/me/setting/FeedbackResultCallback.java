package com.norderel.online.ui.me.setting;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

/**
 * Flag 1 shows a success message and closes the page. Flag 0 shows the server's error text. Any
 * other flag only dismisses the loading dialog.
 */
class FeedbackResultCallback implements ResultCallback {
    final FeedbackFragment fragment;

    FeedbackResultCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(R.string.success_submit_feedback);
            fragment.onBackPressed();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
