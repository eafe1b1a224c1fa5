/*
 * Empties FriendSearchFragment's search field on click, which also lets any text watcher on the
 * field react.
 */
package com.norderel.online.ui.friend;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final FriendSearchFragment fragment;

    SearchClearClickListener(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}
