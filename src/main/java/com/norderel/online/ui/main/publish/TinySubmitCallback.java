/*
 * Handles the reply to a shop goods post, and the loading dialog is dismissed for every reply. On
 * flag 1 it stores the returned goods id and shows the create or edit success message, chosen by
 * editMode. It then notifies TickRegistry listeners of event 0, clears the draft and finishes the
 * activity. On flag 0 it only shows the server's error, so the form stays open; onSuccess does
 * nothing.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.R;
import com.norderel.online.api.TaskCallback;
import com.norderel.online.model.Result;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.TickRegistry;

/**
 * 摘星——星小店——发布——提交
 */
class TinySubmitCallback implements TaskCallback {
    final PublishTinyCreateFragment fragment;

    TinySubmitCallback(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.loadingDialog.dismiss();
        if(result.getnFlag()==1){
            PrefsUtil.putIntByRes(R.string.OnLine_GOOD_ID,result.getnGoodsID());//存储商品id
            ToastUtils.showShortToast(fragment.editMode?R.string.success_submit_modify_tiny_create:R.string.success_submit_tiny_create);
            TickRegistry.getInstance().notifyEvent(0);
            fragment.clearDraft();
            fragment.getActivity().finish();
        } else if(result.getnFlag()==0){
            ToastUtils.showToast(result.getStrError());
        }
    }

    @Override
    public void onSuccess() {

    }
}
