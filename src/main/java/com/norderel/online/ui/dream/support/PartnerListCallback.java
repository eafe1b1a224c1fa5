/*
 * Relays a partner-list HTTP Result to JoinPersonFragment.handlePartnerResult, which refills the
 * list, updates the empty hint and ends the refresh.
 */
package com.norderel.online.ui.dream.support;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class PartnerListCallback implements ResultCallback {
    private final JoinPersonFragment fragment;

    private PartnerListCallback(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private; JoinPersonFragment builds one through this factory and reuses it
     * across refreshes.
     */
    public static ResultCallback create(JoinPersonFragment fragment) {
        return new PartnerListCallback(fragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.handlePartnerResult(result);
    }
}
