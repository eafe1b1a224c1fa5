/*
 * When the dialog it is attached to is cancelled, cancels FriendSearchFragment's search task if
 * one exists.
 */
package com.norderel.online.ui.friend;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnCancelListener {
    final FriendSearchFragment fragment;

    SearchCancelListener(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (fragment.searchTask != null) {
            fragment.searchTask.cancel();
        }
    }
}
