package com.norderel.online.ui.main;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Network result callback that hands every Result it receives to the main activity's
 * applyUnreadResult, leaving the handling to the activity. Instances come from create, since the
 * constructor is private.
 */
final class MainResultListener implements ResultCallback {
    private final MainActivity mainActivity;

    private MainResultListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static ResultCallback create(MainActivity mainActivity) {
        return new MainResultListener(mainActivity);
    }

    private static ResultCallback of(MainActivity mainActivity) {
        return new MainResultListener(mainActivity);
    }


    @Override
    public void onResult(Result result) {
        mainActivity.applyUnreadResult(result);
    }

}
