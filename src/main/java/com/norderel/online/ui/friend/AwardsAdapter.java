/*
 * Adapter for the awards list on the friend info screen: each row shows the award's time and
 * content, and its bottom spacer is sized by whether the row is last.
 */
package com.norderel.online.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Awards;

import java.util.List;

class AwardsAdapter extends CommonAdapter<Awards> {

    /**
     * Read only for its size to find the last row; it must match the data list's length.
     */
    final List items;
    final FriendBaseInfoFragment fragment;

    AwardsAdapter(FriendBaseInfoFragment fragment, Context context, List<Awards> data, int layoutId, List items) {
        super(context, data, layoutId);
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Awards item, int position) {
        holder.setText2(R.id.tv_time, item.getStrGetTime());
        holder.setText2(R.id.tv_name, item.getStrContent());

        View bottom = holder.findView(R.id.v_bottom);
        // With 4 items, position 3 gets fragment.smallMargin and positions 0 to 2 get
        // MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = bottom.getLayoutParams();
        // The last row's bottom view is smallMargin high; every other row uses MATCH_PARENT.
        layoutParams.height = items.size() - 1 == position ? fragment.smallMargin : ViewGroup.LayoutParams.MATCH_PARENT;
        bottom.setLayoutParams(layoutParams);
    }

}
