/*
 * Adapter for ReturnWay items shown in the given row layout for a NetDataListActivity. The raw
 * list is cast unchecked to List<ReturnWay>, so its elements must be ReturnWay objects.
 */
package com.norderel.online.ui.main.filter;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.ReturnWay;

import java.util.List;

class ReturnWayAdapter extends CommonAdapter<ReturnWay> {
    final NetDataListActivity activity;

    ReturnWayAdapter(NetDataListActivity activity, Context context, List mData, int itemLayoutId) {
        super(context, (List<ReturnWay>) mData, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ReturnWay item, int position) {
    }
}
