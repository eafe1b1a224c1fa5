/*
 * Lets a DreamBagDetailFragment receive two-int change notifications through
 * ObserverRegistry.ChangeListener, with create as the only way to get an instance.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.ObserverRegistry;

/**
 * Forwards each x, y pair to fragment.updatePraise in the same order, unchanged.
 */
final class DreamBagPairForwarder implements ObserverRegistry.ChangeListener {
    /**
     * Fixed at construction and strongly held, so the fragment stays reachable for as long as this
     * listener is.
     */
    private final DreamBagDetailFragment fragment;

    private DreamBagPairForwarder(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ObserverRegistry.ChangeListener create(DreamBagDetailFragment fragment) {
        return new DreamBagPairForwarder(fragment);
    }

    @Override
    public void onChanged(int x, int y) {
        fragment.updatePraise(x, y);
    }
}
