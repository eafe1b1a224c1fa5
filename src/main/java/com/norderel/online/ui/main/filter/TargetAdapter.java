/*
 * Binds Target items into rows of the given layout for a NetRequestDataActivity, writing each
 * target name into tv_radio_name.
 */
package com.norderel.online.ui.main.filter;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Target;

import java.util.List;

class TargetAdapter extends CommonAdapter<Target> {
    final NetRequestDataActivity activity;

    TargetAdapter(NetRequestDataActivity activity, Context context, List mData, int itemLayoutId) {
        // Unchecked cast: each list element must be a Target, or binding that row throws
        // ClassCastException.
        super(context, (List<Target>) mData, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Target item, int position) {
        holder.setText(R.id.tv_radio_name, item.getStrTargetName());
    }
}
