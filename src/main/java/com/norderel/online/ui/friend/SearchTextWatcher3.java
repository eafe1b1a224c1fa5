/*
 * Filters the friend list as the search text changes. Each edit toggles the clear icon. A
 * non-empty query runs ContactSearch over the full list, and an empty query restores the full
 * list. The list then scrolls to the top.
 */
package com.norderel.online.ui.friend;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norderel.online.model.Friend;
import com.norderel.online.util.ContactSearch;

import java.util.ArrayList;
import java.util.List;

class SearchTextWatcher3 implements TextWatcher {
    final FriendFragment fragment;

    SearchTextWatcher3(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable editable) {
        String query = fragment.searchEdit.getText().toString();
        // Empty text hides the clear icon, and the full friend list is shown.
        fragment.clearTextIcon.setVisibility(TextUtils.isEmpty(query) ? View.INVISIBLE
                : View.VISIBLE);
        if (query.length() > 0) {
            List<Friend> searchFriends = ContactSearch.searchFriends(query,
                    fragment.friends);
            // The cast requires ContactSearch.searchFriends to return an ArrayList; any other List
            // type throws ClassCastException here.
            fragment.updateFiltered((ArrayList<Friend>) searchFriends);
        } else {
            fragment.updateFiltered(fragment.friends);
        }
        // Every change, including clearing the field, scrolls the list back to its first row.
        fragment.listView.setSelection(0);
    }
}
