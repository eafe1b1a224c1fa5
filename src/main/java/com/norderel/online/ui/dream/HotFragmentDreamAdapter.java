/*
 * Binds each Dream row for HotFragment: a cover image at 100 by 62.5 dp, the name, a company badge
 * only when the identity equals 2, the reward count with its suffix, and the follow count string.
 * Both the distance and price rows are set to GONE for every item, so neither is visible in this
 * list.
 */
package com.norderel.online.ui.dream;

import android.content.Context;
import android.view.View;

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

class HotFragmentDreamAdapter extends CommonAdapter<Dream> {

    HotFragmentDreamAdapter(HotFragment hotFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = hotFragment;
    }

    @Override
    public void convert(ViewHolder holder, Dream dream, int position) {
        ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic), dream
                .getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        holder.setText(R.id.tv_title, dream.getStrDreamName());
        holder.setVisibility(R.id.companyimage, dream.getnIdentity() == 2 ? View.VISIBLE
                : View.GONE);
        // Distance is formatted with the host activity as context and used as the argument of
        // distance_show, even though the view is hidden right after.
        holder.setText(R.id.tv_distance, fragment.hostActivity.getString(R.string
                .distance_show, DistanceFormatter.formatDistance(fragment.hostActivity,
                dream.getnDistance())));
        holder.setVisibility(R.id.tv_price, View.GONE);
        // Hiding happens after the text is set, so the row stays hidden whatever text it holds.
        holder.setVisibility(R.id.tv_distance, View.GONE);
        // For a reward count of 7, the row shows "7" followed by the reward text.
        holder.setText(R.id.tv_support_num, String.valueOf(dream.getnRewardCount()) + CommonStrings
                .getRewardText());
        holder.setText(R.id.tv_attention, fragment.hostActivity.getString(R.string
                .x_people_attention, String.valueOf(dream.getnFollowCount())));
    }

    final HotFragment fragment;
}
