/*
 * Handles the server reply to sending a comment. On success it shows a toast and appends the sent
 * text locally through addLocalComment, so the list updates without a reload.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class DailyDetailCommentSendCallback implements ResultCallback {
    final DailyDetailFragment fragment;
    final String comment;

    DailyDetailCommentSendCallback(final DailyDetailFragment fragment, final String comment) {
        super();
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onResult(final Result result) {
        // Flag 1 means success and flag 0 means an error message is present. Any other flag shows
        // nothing.
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(R.string.success_comment_send);
            this.fragment.addLocalComment(this.comment);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // The progress dialog is dismissed for every flag, so a failed send still ends the busy
        // state.
        this.fragment.progressDialog.dismiss();
    }
}
