package com.norderel.online.ui.dream;

import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;

/**
 * Applies a follow-change event to the search result list and adapter.
 */
class DreamSearchSerializableListener implements ObjectListener {
    final DreamSearchFragment fragment;

    DreamSearchSerializableListener(DreamSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Serializable event, int what) {
        ListUpdater.updateDreamFollow(event, what, fragment.dreams, fragment.dreamAdapter);
    }
}
