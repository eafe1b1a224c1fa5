/*
 * Binds Dream rows for NewFragment and reuses the distance TextView to show a creation time: a
 * fixed label followed by fragment.formatDate of getnCreateTime. The other fields are the cover
 * image, name, company badge for identity 2, and reward and follow counts. The price row is hidden
 * for every item.
 */
package com.norderel.online.ui.dream;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Dream;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class NewDreamAdapter extends CommonAdapter<Dream> {

    NewDreamAdapter(NewFragment newFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = newFragment;
    }

    @Override
    public void convert(ViewHolder holder, Dream dream, int position) {
        ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic), dream
                .getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        holder.setText(R.id.tv_title, dream.getStrDreamName());
        TextView titleTextView = (TextView) holder.findView(R.id.tv_title);
        holder.setVisibility(R.id.companyimage, dream.getnIdentity() == 2 ? View.VISIBLE
                : View.GONE);
        // Concatenating with "" hands formatDate the create time as a String, whatever its type. A
        // value of 42 is passed as "42".
        holder.setText(R.id.tv_distance, "发布时间：" + fragment.formatDate
                ("" + dream.getnCreateTime()));
        holder.setVisibility(R.id.tv_price, View.GONE);
        // For a reward count of 4, the row shows "4" followed by the reward text.
        holder.setText(R.id.tv_support_num, String.valueOf(dream.getnRewardCount()) + CommonStrings
                .getRewardText());
        holder.setText(R.id.tv_attention, fragment.hostActivity.getString(R.string
                .x_people_attention, String.valueOf(dream.getnFollowCount())));
    }

    final NewFragment fragment;
}
