/*
 * Adapter that fills one row per ReturnWay for SelectSupportFragment. It picks the title and icon
 * from nType and shows amounts prefixed by the unit string passed in. A part count appears only
 * for type 1. The support button gets a ReturnWayClickListener, which calls onWayClick, which in
 * turn calls the fragment's onReturnWayClick.
 */
package com.norderel.online.ui.dream.support;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.ReturnWay;

import java.util.List;

class ReturnWayAdapter extends CommonAdapter<ReturnWay> {
    final SelectSupportFragment fragment;
    final String unit;

    ReturnWayAdapter(SelectSupportFragment fragment, Context context, List<ReturnWay> ds, int resourceId, String unit) {
        super(context, ds, resourceId);
        this.fragment = fragment;
        this.unit = unit;
    }

    @Override
    public void convert(ViewHolder holder, ReturnWay way, int position) {
        // These defaults apply when nType is outside 1–3: an empty title and the first icon.
        String name = "";
        int icon = R.drawable.support_icon1;

        String buttonName = fragment.context.getString(R.string.support);
        switch (way.getnType()) {
            case 1:
                name = way.getStrName();
                icon = R.drawable.support_icon1;
                break;
            case 2:
                name = fragment.context.getString(R.string.detail_rule1, way.getStrName());
                icon = R.drawable.support_icon2;
                break;
            case 3:
                name = fragment.context.getString(R.string.return_nothing_name);
                icon = R.drawable.support_icon3;
                break;
            default:
                break;
        }
        Button bt = holder.findView(R.id.bt_support);
        bt.setText(buttonName);

        holder.setImageResource2(R.id.iv_return_way, icon);
        holder.setText2(R.id.tv_return_way_name, name);
        // Type 3 gets its own label resource for this field; every other type gets the
        // single-value label.
        holder.setText2(R.id.tv_return_single, fragment.context.getString(way.getnType() == 3 ? R.string.return_way_least_financing_show :
                R.string.return_single_value_colon));

        long targetFinancing = way.getnAmount();
        // Each amount is the unit string followed by the raw long with no formatting; for example,
        // a unit of "$" and 5000 give "$5000".
        holder.setText2(R.id.tv_return_way_target_financing, unit + String.valueOf(targetFinancing));
        holder.setText2(R.id.tv_return_way_single_financing,
                unit + String.valueOf(way.getnInvestment()));
        holder.setText2(R.id.tv_return_way_re_financing,
                unit + String.valueOf(way.getnFinishAmount()));
        if (way.getnType() == 1) {
            long total = way.getnFinishAmount();
            long single = way.getnInvestment();
            // This is integer division of the finished amount by the per-part investment, so 2500
            // / 1000 gives 2. An nInvestment of 0 throws ArithmeticException here.
            long parts = total / single;
            holder.setText2(R.id.tv_return_way_part_count, String.valueOf(parts));
        }
        // Visibility is set on every bind because rows are reused. INVISIBLE, unlike GONE, keeps
        // the row's space, so layouts line up across types.
        holder.setVisibility2(R.id.ll_part, way.getnType() == 1 ? View.VISIBLE : View.INVISIBLE);
        Log.v("lg", "进入支持。读取数据。。。。。。。。。。。。"+way.getnFinishAmount()+"..."+targetFinancing+"..."+way.getnFinishAmount());
        // A new listener on each bind ties the button to this row's ReturnWay and replaces
        // whatever a reused view held.
        bt.setOnClickListener(ReturnWayClickListener.create(this, way));

    }

    final void onWayClick(ReturnWay way, View v) {
        fragment.onReturnWayClick(way);
    }
}
