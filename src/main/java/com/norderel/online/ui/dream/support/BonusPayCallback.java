/*
 * Adapts PayManager's success callback to GetBounsFragment, passing each reported successful
 * payment to the fragment's onPaySuccess handler.
 */
package com.norderel.online.ui.dream.support;

import com.norderel.online.util.pay.PayManager;

final class BonusPayCallback implements PayManager.PayCallback {
    private final GetBounsFragment fragment;

    private BonusPayCallback(GetBounsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so instances come only from this factory, each bound to one
     * fragment.
     */
    public static PayManager.PayCallback create(GetBounsFragment fragment) {
        return new BonusPayCallback(fragment);
    }

    @Override
    public void onSuccess() {
        fragment.onPaySuccess();
    }
}
