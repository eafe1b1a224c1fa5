/*
 * Binds one Reward per list row: the avatar image with a placeholder, the real name, the creation
 * time shown relative to now through DateFormatter, and the money amount after CommonStrings' add
 * icon. CommonAdapter calls convert with the holder and item for each position, and the owning
 * fragment supplies the activity used for image loading.
 */
package com.norderel.online.ui.dream;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Reward;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class BonusDetailAdapter extends CommonAdapter<Reward> {

    BonusDetailAdapter(BonusDetailFragment bonusDetailFragment, Context context, List list,
                              int layoutId) {
        super(context, list, layoutId);
        this.fragment = bonusDetailFragment;
    }

    @Override
    public void convert(ViewHolder helper, Reward reward, int position) {
        // The avatar is requested at 40dp by 40dp from DimensionCache, loaded with the fragment's
        // host activity as context, and the found view is cast to SimpleDraweeView.
        ImageViewUtils.loadImageWithPlaceholder(fragment.hostActivity, (SimpleDraweeView) helper
                .findView(R.id.sdv_avatar), reward.getStrAvatar(), DimensionCache.getDp40(),
                DimensionCache.getDp40());
        helper.setText(R.id.tv_user_name, reward.getStrRealName());
        helper.setText(R.id.tv_time, DateFormatter.formatRelativeToNow(reward.getnCreateTime()));
        // The icon string comes before the money text. For a money value of "8.00" the row shows
        // the icon followed by "8.00".
        helper.setText(R.id.tv_bonus, CommonStrings.getAddIcon() + reward.getStrMoney());
    }

    /**
     * The owning fragment. Only its hostActivity is read here, when convert runs.
     */
    final BonusDetailFragment fragment;
}
