/*
 * Receives the myjoinpartner dream list and passes it to RongGroupSync.joinGroups; an unsuccessful
 * result, or one without a list, ends the sync as failed.
 */
package com.norderel.online.rongim;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

class JoinDreamCallback implements ResultCallback {

    final RongGroupSync owner;

    JoinDreamCallback(RongGroupSync owner){
        this.owner=owner;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1 && result.getDreamList() != null) {
            owner.joinGroups(result.getDreamList());
        } else {
            owner.finish(false);
        }
    }
}
