/*
 * Passes the int from an IntListener event unchanged to DreamFragment.finishIfNeeded, which
 * decides what to do with it.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.callback.IntListener;


final /* synthetic */ class DreamIntRelayTwo implements IntListener {
    private final DreamFragment fragment;

    private DreamIntRelayTwo(DreamFragment dreamFragment) {
        this.fragment = dreamFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static IntListener create(DreamFragment dreamFragment) {
        return new DreamIntRelayTwo(dreamFragment);
    }

    private static IntListener newInstance(DreamFragment dreamFragment) {
        return new DreamIntRelayTwo(dreamFragment);
    }

    @Override
    public void onEvent(int i) {
        this.fragment.finishIfNeeded(i);
    }
}
