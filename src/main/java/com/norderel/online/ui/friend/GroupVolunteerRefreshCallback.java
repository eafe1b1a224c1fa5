/*
 * Handles a refresh response for GroupFragment's volunteer teams: on success it shows the list and
 * updates groupCount and teamCount. Whatever the flag, it then marks the teams as loaded and calls
 * onTeamsReady.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Dream;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class GroupVolunteerRefreshCallback implements ResultCallback {
    final GroupFragment fragment;

    GroupVolunteerRefreshCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // The refresh indicator ends before the flag check, so it stops whatever the outcome.
        fragment.refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            result.getDreamList();
            fragment.joinedPartnersLoaded = true;
            fragment.showTeamList(result.getDreamList());
            // groupCount reads the list size directly, so a successful response must carry a
            // non-null list; teamCount adds totalCount, which comes from the dream list response.
            fragment.groupCount = result.getDreamList().size();
            fragment.teamCount = fragment.totalCount + fragment.groupCount;

            for (Dream team : result.getDreamList()) {

            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }

        // Set, and followed by onTeamsReady, on every flag, errors included.
        fragment.myTeamsLoaded = true;
        fragment.onTeamsReady();
    }
}
