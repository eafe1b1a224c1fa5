/*
 * Applies a newest-list result to HotAndNewFragment through ListUpdater.refreshDreamList, using
 * the parent fragment's refresh view, and shows the server error when the flag is 0.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.ToastUtils;

class HotAndNewResultHandler implements ResultCallback {
    final HotAndNewFragment fragment;

    HotAndNewResultHandler(HotAndNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            if (ListUpdater.refreshDreamList(result, fragment.newData, fragment.newAdapter, fragment.parentFragment.refreshView)) {
                // After a successful refresh the adapter is set on newList again, and completion
                // is signalled on the parent's refresh view.
                fragment.newList.setAdapter(fragment.newAdapter);
                fragment.parentFragment.refreshView.onRefreshComplete();
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
