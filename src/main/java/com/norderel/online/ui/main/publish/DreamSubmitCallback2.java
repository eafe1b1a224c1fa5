/*
 * Handles the server reply to a dream submission from PublishDreamFragment: it closes the progress
 * dialog, logs the reply as JSON, then branches on the result flag.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.R;
import com.norderel.online.account.ResultListener;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.util.Logger;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.KeyRegistry;

class DreamSubmitCallback2 implements ResultListener {
    final PublishDreamFragment fragment;

    DreamSubmitCallback2(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        fragment.progressDialog.dismiss();
        Logger.forTag("PublishDreamFragment").verbose(JsonUtil.toJson(result));
        // Flag 1 means success: show the edit or new-dream toast by editMode, notify KeyRegistry
        // event 0, save the draft and clean up, then finish the activity. Flag 0 shows the
        // server's error text, and any other flag only leaves the dialog dismissed and the reply
        // logged.
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(fragment.editMode ? R.string.success_submit_modify_dream : R.string.success_submit_dream);
            KeyRegistry.getInstance().notifyEvent(0);
            fragment.saveDraftAndClean();
            fragment.getActivity().finish();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    @Override
    public void onSuccess() {
        // no operation
    }
}
