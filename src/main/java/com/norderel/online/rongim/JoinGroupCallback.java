/*
 * Reports the outcome of the group sync started by joinGroups to RongGroupSync.finish: true on
 * success, false on any SDK error code.
 */
package com.norderel.online.rongim;

import io.rong.imlib.RongIMClient;

class JoinGroupCallback extends RongIMClient.OperationCallback {

    final RongGroupSync owner;

    JoinGroupCallback(RongGroupSync owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.finish(true);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        owner.finish(false);
    }

}
