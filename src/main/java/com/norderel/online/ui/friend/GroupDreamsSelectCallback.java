/*
 * Stores a dream list response in GroupFragment as volunteerDreams and updates its dream and team
 * counts. Instead of setting a field, it passes the first dream with status 101 straight to
 * showMyTeam, which runs whatever the flag.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Dream;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

import java.util.List;

class GroupDreamsSelectCallback implements ResultCallback {
    final GroupFragment fragment;

    GroupDreamsSelectCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {

        // A local rather than a field, so fragment.myDream is left untouched by this callback.
        Dream dream = null;
        if (result.getnFlag() == 1) {
            fragment.partnerLoaded = true;
            fragment.volunteerDreams = result.getDreamList();
            List<Dream> dreams = result.getDreamList();
            // A null list counts as 0; teamCount adds groupCount, so 4 dreams and 1 group give 5.
            fragment.totalCount = dreams != null ? dreams.size() : 0;
            fragment.teamCount = fragment.totalCount + fragment.groupCount;

            if (dreams != null) {
                // The loop stops at the first match, so later dreams with the same status are
                // ignored.
                for (Dream d : dreams) {
                    if (d.getnDreamStatus() == 101) {
                        dream = d;
                        break;
                    }
                }
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }

        // showMyTeam always runs. It gets null when the request failed or no dream has status
        // 101.
        fragment.dreamsLoaded = true;
        fragment.showMyTeam(dream);
    }
}
