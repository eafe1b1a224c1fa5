/*
 * Adapts a DreamBagDetailFragment to ObserverRegistry.IntListener, with create as the only way to
 * get an instance since the constructor is private.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.ObserverRegistry;

/**
 * Forwards each value to fragment.incrementCommentCount unchanged, with no filtering or conversion.
 */
final class DreamBagIntForwarder implements ObserverRegistry.IntListener {
    /**
     * The single target of every value; final, so a listener stays tied to the fragment it was
     * created for.
     */
    private final DreamBagDetailFragment fragment;

    private DreamBagIntForwarder(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ObserverRegistry.IntListener create(DreamBagDetailFragment fragment) {
        return new DreamBagIntForwarder(fragment);
    }

    @Override
    public void onEvent(int value) {
        fragment.incrementCommentCount(value);
    }
}
