/*
 * Feeds a hot-list result to ListUpdater.refreshDreamList, using the fragment's hotList,
 * hotAdapter and refreshView.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;

class DreamResultRefreshHandler implements ResultCallback {
    final DreamFragment fragment;

    DreamResultRefreshHandler(DreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // Only a true return marks the hot list loaded and calls checkAllLoaded; on false,
        // hotLoaded is left unchanged.
        if (ListUpdater.refreshDreamList(result, fragment.hotList, fragment.hotAdapter, fragment.refreshView)) {
            fragment.hotLoaded = true;
            fragment.checkAllLoaded();
        }
    }
}
