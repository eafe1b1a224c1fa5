/*
 * Connects ObserverRegistry.ObjectListener events, a Serializable value plus an int index each, to
 * a DreamBagDetailFragment; the private constructor leaves create as the only factory.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.ObserverRegistry;

import java.io.Serializable;

/**
 * Forwards each event to fragment.onCommentAdded, value first and then index.
 */
final class DreamBagSerializableListener implements ObserverRegistry.ObjectListener {
    /**
     * Set once in the constructor, so every event this listener receives goes to the same
     * fragment.
     */
    private final DreamBagDetailFragment fragment;

    private DreamBagSerializableListener(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ObserverRegistry.ObjectListener create(DreamBagDetailFragment fragment) {
        return new DreamBagSerializableListener(fragment);
    }

    @Override
    public void onEvent(Serializable value, int index) {
        fragment.onCommentAdded(value, index);
    }
}
