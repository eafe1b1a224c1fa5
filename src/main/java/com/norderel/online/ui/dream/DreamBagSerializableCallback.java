/*
 * Lets a DreamBagDetailFragment receive ObserverRegistry.ObjectListener events, each a
 * Serializable value with an int index; instances come only from create, as the constructor is
 * private.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.ObserverRegistry;

import java.io.Serializable;

/**
 * Forwards each event to fragment.onFollowChanged, keeping the value-then-index order.
 */
final class DreamBagSerializableCallback implements ObserverRegistry.ObjectListener {
    /**
     * Target of every event, fixed at construction and held strongly for the listener's whole
     * lifetime.
     */
    private final DreamBagDetailFragment fragment;

    private DreamBagSerializableCallback(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ObserverRegistry.ObjectListener create(DreamBagDetailFragment fragment) {
        return new DreamBagSerializableCallback(fragment);
    }

    @Override
    public void onEvent(Serializable value, int index) {
        fragment.onFollowChanged(value, index);
    }
}
