/*
 * Passes the int from an IntListener event unchanged to DreamFragment.onRefreshEvent, so the
 * fragment does all the handling.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.callback.IntListener;


final /* synthetic */ class DreamIntRelayOne implements IntListener {
    private final DreamFragment fragment;

    private DreamIntRelayOne(DreamFragment dreamFragment) {
        this.fragment = dreamFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static IntListener create(DreamFragment dreamFragment) {
        return new DreamIntRelayOne(dreamFragment);
    }

    private static IntListener newInstance(DreamFragment dreamFragment) {
        return new DreamIntRelayOne(dreamFragment);
    }

    @Override
    public void onEvent(int i) {
        this.fragment.onRefreshEvent(i);
    }
}
