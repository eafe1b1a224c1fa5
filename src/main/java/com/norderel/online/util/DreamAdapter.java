/*
 * Turns each Dream into one list cell through CommonAdapter's convert. The mode is fixed when the
 * adapter is built, so every row of one adapter either shows or hides the distance, while the
 * badge and the counts come from each Dream.
 */
package com.norderel.online.util;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Dream;

import java.util.List;

/**
 * Dream cells: cover, name, company badge, reward and follower counts. Only the nearby list
 * (mode 14785) shows the distance.
 */
final class DreamAdapter extends CommonAdapter<Dream> {
    static final int MODE_NEARBY = 14785;

    final int updateMode;

    /**
     * context2 is the same context as context (DailyViewHelper passes it twice).
     */
    DreamAdapter(Context context, List<Dream> dreams, int layoutId, int updateMode, Context context2) {
        super(context, dreams, layoutId);
        this.updateMode = updateMode;
    }

    @Override
    public void convert(ViewHolder holder, Dream dream, int position) {
        // The cover is decoded at about dp100 by dp62_5 pixels through ImageViewUtils' resize
        // path; an empty title-page address clears the picture instead of loading.
        ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic), dream.getStrTitlePage(),
                DimensionCache.getDp100(), DimensionCache.getDp62_5());
        holder.setText(R.id.tv_title, dream.getStrDreamName());
        // Each branch sets the visibility, so the badge never depends on what the cell showed
        // before; only identity 2 shows it.
        holder.setVisibility(R.id.companyimage, dream.getnIdentity() == 2 ? View.VISIBLE : View.GONE);
        if (updateMode == MODE_NEARBY) {
            holder.setText(R.id.tv_distance, context.getString(R.string.distance_show,
                    DistanceFormatter.formatDistance(context, dream.getnDistance())));
            holder.setVisibility(R.id.tv_distance, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_distance, View.GONE);
        }
        // The int count is joined straight to the suffix text, e.g. 12 followed by the reward
        // text.
        holder.setText(R.id.tv_support_num, dream.getnRewardCount() + CommonStrings.getRewardText());
        holder.setText(R.id.tv_attention, context.getString(R.string.x_people_attention,
                String.valueOf(dream.getnFollowCount())));
    }
}
