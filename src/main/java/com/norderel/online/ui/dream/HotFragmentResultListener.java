/*
 * Network result callback that passes each Result to HotFragment.handleResult without looking at
 * it. Instances come from create, which calls newInstance because the constructor is private. The
 * fragment reference never changes after construction.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class HotFragmentResultListener implements ResultCallback {
    private final HotFragment fragment;

    private HotFragmentResultListener(HotFragment hotFragment) {
        fragment = hotFragment;
    }

    public static ResultCallback create(HotFragment hotFragment) {
        return newInstance(hotFragment);
    }

    @Override
    public final void onResult(Result result) {
        fragment.handleResult(result);
    }

    private static ResultCallback newInstance(HotFragment hotFragment) {
        return new HotFragmentResultListener(hotFragment);
    }
}
