/*
 * Forwards a dialog's cancel event to the detail fragment's onCancelDialog. Instances come only
 * from the static of() factory, because the constructor is private.
 */
package com.norderel.online.ui.discover;

import android.content.DialogInterface;

/**
 * Holds the fragment so that the cancel callback can reach it after the dialog is dismissed.
 */
final class DailyDetailCancelListener implements DialogInterface.OnCancelListener {
    private final DailyDetailFragment fragment;

    private DailyDetailCancelListener(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener of(final DailyDetailFragment dailyDetailFragment) {
        return new DailyDetailCancelListener(dailyDetailFragment);
    }

    public void onCancel(final DialogInterface dialogInterface) {
        fragment.onCancelDialog(dialogInterface);
    }
}
