/*
 * Passes every team-list reply straight to the fragment's handleTeamList with no flag check;
 * instances come only from create, because the constructor is private.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class VolunteerResultCallback implements ResultCallback {

    private final VolunteerFragment fragment;

    private VolunteerResultCallback(VolunteerFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(VolunteerFragment fragment) {
        return new VolunteerResultCallback(fragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.handleTeamList(result);
    }

}
