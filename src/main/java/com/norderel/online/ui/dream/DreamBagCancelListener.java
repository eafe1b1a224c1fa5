package com.norderel.online.ui.dream;

import android.content.DialogInterface;

/**
 * Passes each cancellation to fragment.cancelRequests with the same DialogInterface, so one handler
 * can serve several dialogs.
 */
final class DreamBagCancelListener implements DialogInterface.OnCancelListener {
    private final DreamBagDetailFragment fragment;

    private DreamBagCancelListener(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener create(DreamBagDetailFragment fragment) {
        return new DreamBagCancelListener(fragment);
    }

    @Override
    public void onCancel(DialogInterface di) {
        fragment.cancelRequests(di);
    }
}
