/*
 * Click handler that empties the friend fragment's search field by setting its text to an empty
 * string.
 */
package com.norderel.online.ui.friend;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final FriendFragment fragment;

    ClearSearchListener(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    public void onClick(View view) {
        fragment.searchEdit.setText("");
    }
}
