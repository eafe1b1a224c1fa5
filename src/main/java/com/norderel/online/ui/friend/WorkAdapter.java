/*
 * Adapter for the work-history list on the friend info screen: each row shows the start and end
 * time joined by 至, the position and the company, and its bottom spacer height depends on whether
 * the row is last.
 */
package com.norderel.online.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Work;

import java.util.List;

class WorkAdapter extends CommonAdapter<Work> {

    /**
     * Read only for its size; it must match the data list's length.
     */
    final List items;

    final FriendBaseInfoFragment fragment;

    WorkAdapter(FriendBaseInfoFragment fragment, Context context, List<Work> data, int layoutId, List items) {
        super(context, data, layoutId);
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Work item, int position) {
        // A null start or end time shows as the text null, since string concatenation converts
        // null that way.
        holder.setText2(R.id.tv_time, item.getStrStartTime() + "至" + item.getStrEndTime());
        holder.setText2(R.id.tv_position, item.getStrPosition());
        holder.setText2(R.id.tv_name, item.getStrCompany());

        View bottomView = holder.findView(R.id.v_bottom);
        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        // Only the last row (with 3 items, position 2) gets a smallMargin-high bottom view;
        // MATCH_PARENT for the rest.
        params.height = items.size() - 1 == position ? fragment.smallMargin : ViewGroup.LayoutParams.MATCH_PARENT;
        bottomView.setLayoutParams(params);
    }

}
