/*
 * Binds each Dream row for HotAndNewFragment. A row shows a cover image at 100 by 62.5 dp, the
 * dream name, the distance inside the distance_show string, the reward count with a reward suffix,
 * and the follow count inside x_people_attention. The company image appears only when the identity
 * equals 2, and the price view is always hidden.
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

class HotAndNewDreamAdapter extends CommonAdapter<Dream> {

    HotAndNewDreamAdapter(HotAndNewFragment hotFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = hotFragment;
    }

    @Override
    public void convert(ViewHolder holder, Dream dream, int position) {
        ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic), dream
                .getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        holder.setText(R.id.tv_title, dream.getStrDreamName());
        TextView titleTextView = (TextView) holder.findView(R.id.tv_title);
        // The distance goes through DistanceFormatter, with the host activity as context, and the
        // result is the format argument of distance_show.
        holder.setText(R.id.tv_distance, fragment.hostActivity.getString(
                R.string.distance_show, DistanceFormatter.formatDistance(fragment.hostActivity,
                dream.getnDistance())));
        // Any identity other than 2 sets the company image to GONE, so it takes no layout space.
        holder.setVisibility(R.id.companyimage, dream.getnIdentity() == 2 ? View.VISIBLE
                : View.GONE);
        holder.setVisibility(R.id.tv_price, View.GONE);

        // For a reward count of 5, the row shows "5" followed by CommonStrings' reward text.
        holder.setText(R.id.tv_support_num, String.valueOf(dream.getnRewardCount()) + CommonStrings
                .getRewardText());
        // The follow count is turned into a String before it is passed as the format argument.
        holder.setText(R.id.tv_attention, fragment.hostActivity.getString(R.string
                .x_people_attention, String.valueOf(dream.getnFollowCount())));
    }

    final HotAndNewFragment fragment;
}
