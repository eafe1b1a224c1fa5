/*
 * Adapter for FriendSearchFragment's result list that holds no row logic of its own; each row is
 * filled by the fragment's bindItem, so changes to row appearance belong in the fragment.
 */
package com.norderel.online.ui.friend;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;

import java.util.List;

class FriendSearchAdapter extends CommonAdapter<Friend> {
    final FriendSearchFragment fragment;

    FriendSearchAdapter(
            FriendSearchFragment fragment,
            Context context,
            List<Friend> datas,
            int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(final ViewHolder helper, final Friend item, final int position) {
        // The position is not passed on, so bindItem sees only the row's views and its Friend.
        fragment.bindItem(helper, item);
    }
}
