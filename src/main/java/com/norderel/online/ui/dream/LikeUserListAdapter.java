/*
 * Friend list adapter for LikeUserListFragment whose convert only delegates: each holder and item
 * go to the fragment's bindFriendItem, and the row position is not used.
 */
package com.norderel.online.ui.dream;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;

import java.util.List;

class LikeUserListAdapter extends CommonAdapter<Friend> {
    final LikeUserListFragment fragment;

    LikeUserListAdapter(LikeUserListFragment likeUserListFragment, Context context, List data,
                        int layoutItemId) {
        super(context, data, layoutItemId);
        // Kept so convert can reach the fragment each time a row is bound.
        fragment = likeUserListFragment;
    }

    @Override
    public void convert(ViewHolder holder, Friend item, int position) {
        fragment.bindFriendItem(holder, item);
    }
}
