/*
 * Lists the work history entries being edited in EditInfoFragment, each row showing the period and
 * position above the company, plus a delete icon.
 */
package com.norderel.online.ui.me.editinfo;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Work;

import java.util.List;

class WorkAdapter extends CommonAdapter<Work>
{
    final EditInfoFragment fragment;

    WorkAdapter(EditInfoFragment fragment, Context context, List datas, int layoutId)
    {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Work work, int position)
    {
        // With start "S", end "E" and position "P", this builds "S至E     P": 至 joins the two times
        // and five spaces set off the position.
        String time = work.getStrStartTime() + "至" + work.getStrEndTime() + "     " + work.getStrPosition();
        holder.setText(R.id.tv_top, time);
        holder.setText(R.id.tv_bottom, work.getStrCompany());
        // Bound again on each bind, so a recycled row deletes the Work it now shows.
        holder.findView(R.id.iv_delete).setOnClickListener(new WorkDeleteListener(this, work));
    }
}
