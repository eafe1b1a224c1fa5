package com.norderel.online.ui.me;

import android.view.View;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;

class DreamListLoadCallback implements ResultCallback {
    final MeDreamFragment fragment;

    DreamListLoadCallback(MeDreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // After ListUpdater merges the page, the next load-more asks for the page after it, and
        // the empty-state notice shows only while the list is still empty.
        ListUpdater.refreshDreamPage(result, fragment.dreams, fragment.pageNo, fragment.dreamAdapter, fragment.refreshView);
        if (result.getnFlag() == 1) fragment.pageNo++;
        fragment.noticeText.setVisibility(fragment.dreams.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
