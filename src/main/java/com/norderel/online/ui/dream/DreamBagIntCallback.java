/*
 * Adapts a DreamBagDetailFragment to ObserverRegistry's int listener interface; instances come
 * only from create because the constructor is private.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.util.event.ObserverRegistry;

/**
 * Forwards each event value to fragment.onUserInfoChanged unchanged, with no filtering or conversion.
 */
final class DreamBagIntCallback implements ObserverRegistry.IntListener {
    /**
     * The one fragment every event reaches, fixed at construction and strongly held for as long as
     * this listener is kept.
     */
    private final DreamBagDetailFragment fragment;

    private DreamBagIntCallback(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ObserverRegistry.IntListener create(DreamBagDetailFragment fragment) {
        return new DreamBagIntCallback(fragment);
    }

    @Override
    public void onEvent(int value) {
        fragment.onUserInfoChanged(value);
    }
}
