/*
 * Reports the outcome of the group sync started by createGroups to RongGroupSync.finish: true on
 * success, false on any SDK error code.
 */
package com.norderel.online.rongim;

import io.rong.imlib.RongIMClient;

class SyncGroupCallback extends RongIMClient.OperationCallback {

    final RongGroupSync owner;

    SyncGroupCallback(RongGroupSync owner) {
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
