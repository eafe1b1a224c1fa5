/*
 * List adapter for Friend rows that has no binding logic of its own: convert passes each holder
 * and item straight to CheckAttentionFragment.bindFriendItem.
 */
package com.norderel.online.ui.dream;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;

import java.util.List;

class CheckAttentionAdapter extends CommonAdapter<Friend> {
    final CheckAttentionFragment fragment;

    CheckAttentionAdapter(CheckAttentionFragment checkAttentionFragment, Context context, List
            data, int layoutItemId) {
        super(context, data, layoutItemId);
        this.fragment = checkAttentionFragment;
    }

    @Override
    public void convert(ViewHolder helper, Friend item, int position) {
        // The position is not passed on, so the fragment binds each row from the item alone.
        fragment.bindFriendItem(helper, item);
    }
}
