/*
 * Binds Dream rows for HotAndNewFragment and reuses the distance TextView to show a creation time:
 * a fixed label followed by fragment.formatDate applied to getnCreateTime. The other fields match
 * the other dream adapters. The price row is hidden, and the company image appears only when the
 * identity equals 2.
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

class HotAndNewPublishTimeAdapter extends CommonAdapter<Dream> {

    HotAndNewPublishTimeAdapter(HotAndNewFragment hotFragment, Context context, List list, int
            layoutId) {
        super(context, list, layoutId);
        this.fragment = hotFragment;
    }

    @Override
    public void convert(ViewHolder holder, Dream dream, int position) {
        ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic), dream
                .getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        holder.setText(R.id.tv_title, dream.getStrDreamName());
        TextView titleTextView = (TextView) holder.findView(R.id.tv_title);
        holder.setVisibility(R.id.companyimage, dream.getnIdentity() == 2 ? View.VISIBLE
                : View.GONE);
        // Concatenating with "" turns the create time into a String, whatever its type, before
        // formatDate receives it. A value of 42 becomes "42".
        holder.setText(R.id.tv_distance, "发布时间：" + fragment.formatDate("" + dream
                .getnCreateTime()));
        // Only price is hidden, so the reused distance view stays visible and shows the time.
        holder.setVisibility(R.id.tv_price, View.GONE);

        // Reward count plus suffix: 3 gives "3" followed by the reward text.
        holder.setText(R.id.tv_support_num, String.valueOf(dream.getnRewardCount()) + CommonStrings
                .getRewardText());
        holder.setText(R.id.tv_attention, fragment.hostActivity.getString(R.string
                .x_people_attention, String.valueOf(dream.getnFollowCount())));
    }

    final HotAndNewFragment fragment;
}
