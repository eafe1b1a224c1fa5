/*
 * Passes a dream page result to ListUpdater.refreshDreamPage along with the fragment's dreams,
 * current page, adapter and refresh view; unlike the search handler, it does not advance page
 * itself.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;

class DreamNormalListResultHandler implements ResultCallback {
    final DreamNormalListFragment fragment;

    DreamNormalListResultHandler(DreamNormalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        ListUpdater.refreshDreamPage(result, fragment.dreams, fragment.page, fragment.dreamAdapter, fragment.refreshView);
    }
}
