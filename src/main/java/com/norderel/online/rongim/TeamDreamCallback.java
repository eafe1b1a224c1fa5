/*
 * Receives the myteam dream list and passes it to RongGroupSync.createGroups; an unsuccessful
 * result, or one without a list, ends the sync as failed, even after a cached success.
 */
package com.norderel.online.rongim;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

class TeamDreamCallback implements ResultCallback {

    final RongGroupSync owner;

    TeamDreamCallback(RongGroupSync owner){
        this.owner=owner;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1 && result.getDreamList() != null) {
            owner.createGroups(result.getDreamList());
        } else {
            owner.finish(false);
        }
    }
}
