/*
 * Stores a dream list response in GroupFragment, updates its dream and team counts and picks
 * myDream from it. Whatever the flag, it then marks dreams as loaded and calls showMyGroup.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Dream;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

import java.util.List;

class GroupDreamsResultCallback implements ResultCallback {
    final GroupFragment fragment;

    GroupDreamsResultCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getnFlag() == 1) {
            fragment.partnerLoaded = true;
            fragment.pendingDreams = result.getDreamList();
            List<Dream> dreams = result.getDreamList();
            // A null list counts as 0; teamCount is this total plus groupCount, so 3 dreams and 2
            // groups give 5.
            fragment.totalCount = dreams == null ? 0 : dreams.size();
            fragment.teamCount = fragment.totalCount + fragment.groupCount;

            if (dreams != null) {
                for (Dream dream : dreams) {
                    // Only the first dream with status 101 becomes myDream; if none matches,
                    // myDream keeps whatever value it had before.
                    if (dream.getnDreamStatus() == 101) {
                        fragment.myDream = dream;
                        break;
                    }
                }
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }

        // Set on every flag, so showMyGroup also runs after a failed request.
        fragment.dreamsLoaded = true;
        fragment.showMyGroup();
    }
}
