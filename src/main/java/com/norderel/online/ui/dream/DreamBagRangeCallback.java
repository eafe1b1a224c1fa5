package com.norderel.online.ui.dream;

import com.norderel.online.util.event.ObserverRegistry;

/**
 * Forwards each change to fragment.onBonusAdded. The argument order, a then b, is kept.
 */
final class DreamBagRangeCallback implements ObserverRegistry.ChangeListener {
    private final DreamBagDetailFragment fragment;

    private DreamBagRangeCallback(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ObserverRegistry.ChangeListener create(DreamBagDetailFragment fragment) {
        return new DreamBagRangeCallback(fragment);
    }

    @Override
    public void onChanged(int a, int b) {
        fragment.onBonusAdded(a, b);
    }
}
