/*
 * Binds one row of the integral ranking list. It chooses between a medal icon and a rank number,
 * and shows the points. The name and avatar come either from the dream name (with no avatar) or
 * from the user's remark or real name with a thumbnail, depending on the fragment's isDreamRanking
 * flag.
 */
package com.norderel.online.ui.discover;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;

import java.util.List;

class IntegralRankingAdapter extends CommonAdapter<Friend> {
    final IntegralRankingFragment fragment;

    IntegralRankingAdapter(final IntegralRankingFragment fragment, final Context context, final List<Friend> list, final int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    public void convert(final ViewHolder viewHolder, final Friend friend, final int position) {
        final ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_ranking);
        final TextView textView = (TextView) viewHolder.findView(R.id.tv_ranking);
        // The top three ranks show a medal icon, the rest show the number
        int visibility;
        // The icon and the number always get opposite visibility, e.g. rank 5 hides the icon and
        // shows "5".
        if (friend.getnRank() < 4) {
            // Any rank below 4 uses the icon path, including 0 or negative ranks.
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        imageView.setVisibility(visibility);
        // Uses the opposite test, so exactly one of the two views is visible.
        if (friend.getnRank() >= 4) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
        if (friend.getnRank() < 4) {
            int iconRes;
            // Rank 1 gives the first icon and rank 2 the second. Every other rank below 4 (3, or 0
            // and below) gets the third icon.
            if (friend.getnRank() == 1) {
                iconRes = R.drawable.no_1_icon;
            } else if (friend.getnRank() == 2) {
                iconRes = R.drawable.no_2_icon;
            } else {
                iconRes = R.drawable.no_3_icon;
            }
            imageView.setImageResource(iconRes);
        } else {
            // For rank 12 the number view shows "12". The icon view is not updated on this path.
            viewHolder.setText2(R.id.tv_ranking, String.valueOf(friend.getnRank()));
        }
        viewHolder.setText2(R.id.tv_integral, String.valueOf(friend.getnIntegral()));
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) viewHolder.findView(R.id.sdv_avatar);
        // Dream rankings hide the avatar and show the dream name. User rankings must set the
        // avatar back to visible, because rows are reused.
        if (this.fragment.isDreamRanking) {
            simpleDraweeView.setVisibility(View.GONE);
            viewHolder.setText2(R.id.tv_user_name, friend.getStrDreamName());
        } else {
            // A remark stored for the user replaces the real name; otherwise the real name is
            // shown.
            viewHolder.setText2(R.id.tv_user_name, PrefsUtil.getRemarkOrDefault(friend.getnUserID(), friend.getStrRealName()));
            simpleDraweeView.setVisibility(View.VISIBLE);
            // The thumbnail is loaded at 40dp by 40dp, with a placeholder shown until it loads.
            ImageViewUtils.loadImageWithPlaceholder(this.fragment.hostActivity, simpleDraweeView, OnLineApp.getThumbnailUrl(friend.getStrAvatar()), DimensionCache.getDp40(), DimensionCache.getDp40());
        }
    }
}
