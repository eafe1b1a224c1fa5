/*
 * Renders each Agency search hit in EditSchoolFragment's suggestion list as a single text row
 * showing the agency name.
 */
package com.norderel.online.ui.me.editinfo;

import android.content.Context;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Agency;

import java.util.List;

class AgencyAdapter extends CommonAdapter<Agency>
{
    final EditSchoolFragment fragment;

    AgencyAdapter(EditSchoolFragment fragment, Context context, List datas, int layoutId)
    {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Agency agency, int position)
    {
        TextView tv = (TextView) holder.findView(R.id.tv_radio_name);
        // The size is set on every bind, in sp, so every row, recycled ones included, shows the
        // name at 14 whatever the layout's default.
        tv.setTextSize(14.0F);
        tv.setText(agency.getStrAgencyName());
    }
}
