/*
 * Binds Dream rows for HotAndNewFragment like the distance variant: cover image, name, company
 * badge for identity 2, and reward and follow counts. Here the distance row, as well as the price
 * row, is set to GONE for every item. So only the image, title, badge and the two counts are
 * visible.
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
import com.norderel.online.util.DistanceFormatter;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class HotAndNewNoDistanceAdapter extends CommonAdapter<Dream> {

    HotAndNewNoDistanceAdapter(HotAndNewFragment hotFragment, Context context, List list, int
            layoutId) {
        super(context, list, layoutId);
        this.fragment = hotFragment;
    }

    @Override
    public void convert(ViewHolder holder, Dream dream, int position) {
        ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic), dream
                .getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        holder.setText(R.id.tv_title, dream.getStrDreamName());
        // The distance text is filled in first, but the view is hidden further down, so whatever
        // it holds is never shown.
        holder.setText(R.id.tv_distance, fragment.hostActivity.getString(
                R.string.distance_show, DistanceFormatter.formatDistance(fragment.hostActivity,
                dream.getnDistance())));
        TextView titleTextView = (TextView) holder.findView(R.id.tv_title);
        // The company image is visible only when the identity equals 2, and GONE otherwise.
        holder.setVisibility(R.id.companyimage, dream.getnIdentity() == 2 ? View.VISIBLE
                : View.GONE);
        holder.setVisibility(R.id.tv_price, View.GONE);
        // Unlike HotAndNewDreamAdapter, distance is hidden for every item here.
        holder.setVisibility(R.id.tv_distance, View.GONE);
        // For a reward count of 12, the row shows "12" followed by the reward text.
        holder.setText(R.id.tv_support_num, String.valueOf(dream.getnRewardCount()) + CommonStrings
                .getRewardText());
        // The follow count is converted to a String and inserted into x_people_attention.
        holder.setText(R.id.tv_attention, fragment.hostActivity.getString(R.string
                .x_people_attention, String.valueOf(dream.getnFollowCount())));
    }

    final HotAndNewFragment fragment;
}
