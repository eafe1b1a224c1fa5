package com.norderel.online.ui.dream;

import com.norderel.online.util.event.ObserverRegistry;

/**
 * Forwards both ints of each change to fragment.onLikeChanged unchanged and in the same order.
 */
final class DreamBagIntPairCallback implements ObserverRegistry.ChangeListener {
    private final DreamBagDetailFragment fragment;

    private DreamBagIntPairCallback(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ObserverRegistry.ChangeListener create(DreamBagDetailFragment fragment) {
        return new DreamBagIntPairCallback(fragment);
    }

    @Override
    public void onChanged(int a, int b) {
        fragment.onLikeChanged(a, b);
    }
}
