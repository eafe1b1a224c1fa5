/*
 * Passes a Serializable event and its int code unchanged to DreamFragment.onFollowChanged, so the
 * fragment does all the handling.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;

final /* synthetic */ class DreamSerializableRelay implements ObjectListener {
    private final DreamFragment fragment;

    private DreamSerializableRelay(DreamFragment dreamFragment) {
        this.fragment = dreamFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static ObjectListener create(DreamFragment dreamFragment) {
        return new DreamSerializableRelay(dreamFragment);
    }

    private static ObjectListener newInstance(DreamFragment dreamFragment) {
        return new DreamSerializableRelay(dreamFragment);
    }

    @Override
    public void onEvent(Serializable serializable, int i) {
        this.fragment.onFollowChanged(serializable, i);
    }
}
