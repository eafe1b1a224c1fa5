/*
 * Filters the message screen's conversation list as the search text changes. It reads the search
 * box, shows the clear button only when text is present, fills conversations with ContactSearch
 * matches from displayConversations, or with all of them when the box is empty, and scrolls back
 * to the top.
 */
package com.norderel.online.ui.friend;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norderel.online.model.UIConversion;
import com.norderel.online.util.ContactSearch;

import java.util.ArrayList;

/** 搜索会话监听器 */
class SearchTextWatcher2 implements TextWatcher {

    final MessageFragment fragment;

    SearchTextWatcher2(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = fragment.searchEdit.getText().toString();
        int type = TextUtils.isEmpty(keyword) ? View.INVISIBLE : View.VISIBLE;
        fragment.clearSearchButton.setVisibility(type);

        if (keyword.length() > 0) {
            // The cast needs searchConversations to return an ArrayList; any other List type would
            // throw ClassCastException here.
            ArrayList<UIConversion> result = (ArrayList<UIConversion>) ContactSearch.searchConversations(keyword,fragment.displayConversations);
            fragment. conversations.clear();
            fragment. conversations.addAll(result);
        } else {
            fragment. conversations.clear();
            fragment. conversations.addAll(fragment.displayConversations);
        }
        fragment. conversationList.setSelection(0);
    }

}
