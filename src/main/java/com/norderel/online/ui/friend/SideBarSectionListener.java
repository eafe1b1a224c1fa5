/*
 * Jumps the friend list to the first row whose sort letter matches the letter picked on the side
 * bar. The list stays put when no friend falls under that letter.
 */
package com.norderel.online.ui.friend;

import com.norderel.online.view.SideBar;

class SideBarSectionListener implements SideBar.SectionSelectListener {
    final FriendFragment fragment;

    SideBarSectionListener(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    @Override
    public void onSectionSelected(String str) {
        // Only the label's first character is used, so an empty label would throw.
        int positionForSection = fragment.friendAdapter.getPositionForSection(str.charAt(0));
        if (positionForSection != -1) {
            fragment.listView.setSelection(positionForSection);
        }
    }
}
