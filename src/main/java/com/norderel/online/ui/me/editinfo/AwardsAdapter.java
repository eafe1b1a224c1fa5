/*
 * Lists the award entries being edited in EditInfoFragment, each row showing when the award was
 * obtained above its content, plus a delete icon.
 */
package com.norderel.online.ui.me.editinfo;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Awards;

import java.util.List;

class AwardsAdapter extends CommonAdapter<Awards>
{
    final EditInfoFragment fragment;

    AwardsAdapter(EditInfoFragment fragment, Context context, List datas, int layoutId)
    {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Awards awards, int position)
    {
        holder.setText(R.id.tv_top, awards.getStrGetTime());
        holder.setText(R.id.tv_bottom, awards.getStrContent());
        // A new listener is bound on every bind, so a recycled row always deletes the Awards it
        // currently shows rather than the one it showed before.
        holder.findView(R.id.iv_delete).setOnClickListener(new AwardsDeleteListener(this, awards));
    }
}
