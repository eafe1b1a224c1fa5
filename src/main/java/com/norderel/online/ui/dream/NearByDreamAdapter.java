/*
 * Binds each Dream row for NearByFragment. A row shows a cover image at 100 by 62.5 dp, the dream
 * name, the formatted distance inside distance_show, the reward count with its suffix, and the
 * follow count inside x_people_attention. The distance stays visible here, the price view is
 * hidden for every item, and the company image appears only when the identity equals 2.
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

class NearByDreamAdapter extends CommonAdapter<Dream> {
    final NearByFragment fragment;

    NearByDreamAdapter(NearByFragment nearByFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        fragment = nearByFragment;
    }

    @Override
    public void convert(ViewHolder helper, Dream dream, int position) {
        ImageViewUtils.loadImage((SimpleDraweeView)helper.findView(R.id.sdv_pic), dream
                .getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        helper.setText(R.id.tv_title, dream.getStrDreamName());
        TextView titleTextView = (TextView) helper.findView(R.id.tv_title);
        // DistanceFormatter gets the host activity as context and the raw distance, and its result
        // is the format argument of distance_show.
        helper.setText(R.id.tv_distance, fragment.hostActivity.getString(R.string.distance_show,
                DistanceFormatter.formatDistance(fragment.hostActivity, dream.getnDistance())));
        // Any identity other than 2 makes the company image GONE, freeing its space.
        helper.setVisibility(R.id.companyimage, dream.getnIdentity() == 2 ? View.VISIBLE
                : View.GONE);
        helper.setVisibility(R.id.tv_price, View.GONE);
        // For a reward count of 10, the row shows "10" followed by the reward text.
        helper.setText(R.id.tv_support_num, String.valueOf(dream.getnRewardCount()) + CommonStrings
                .getRewardText());
        helper.setText(R.id.tv_attention, fragment.hostActivity.getString(R.string
                .x_people_attention, String.valueOf(dream.getnFollowCount())));
    }
}
