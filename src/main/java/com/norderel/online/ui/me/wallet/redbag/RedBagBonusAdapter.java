/*
 * Binds each Bonus of a red-bag grab list to one row: the avatar, the real name, the price
 * prefixed with the fragment's rmbIcon text, and the creation time shown relative to now.
 * BaseListAdapter supplies the context and calls bindItem for each row, and the fragment is read
 * only for rmbIcon.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.model.Bonus;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;

import java.util.List;

class RedBagBonusAdapter extends BaseListAdapter<Bonus> {
    final RedBagGrabDetailFragment fragment ;

    RedBagBonusAdapter(RedBagGrabDetailFragment fragment , Context context, List<Bonus> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.fragment = fragment ;
    }

    @Override
    public void bindItem(int position, ViewHolder holder, Bonus bonus) {
        // The avatar is requested at DimensionCache's 37.5 dp size for both width and height, with
        // a placeholder shown while it loads.
        ImageViewUtils.loadImageWithPlaceholder(context, (SimpleDraweeView) holder.findView(R.id.sdv),
                bonus.getStrAvatar(), DimensionCache.getDp37_5(), DimensionCache.getDp37_5());
        holder.setText2(R.id.tv_title, bonus.getStrRealName());
        // rmbIcon is read on every bind, so it has to be set on the fragment before rows are
        // drawn; a null value would put the text "null" in front of the price.
        holder.setText2(R.id.tv_money, fragment.rmbIcon + bonus.getStrPrice());
        holder.setText2(R.id.tv_time, DateFormatter.formatRelativeToNow(bonus.getnCreateTime()));
    }
}
