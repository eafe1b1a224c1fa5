/*
 * Binds one Friend to each row of the integral ranking list. Ranks below 4 show a rank-specific
 * drawable in iv_ranking; higher ranks show their number in tv_ranking. Every row also gets its
 * score and dream name.
 */
package com.norderel.online.ui.dream;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;

import java.util.List;

class DreamIntegralRankingAdapter extends CommonAdapter<Friend> {
    final DreamIntegralRankingFragment fragment;

    /**
     * The list and row layout go to CommonAdapter, and the row views read in convert are looked up
     * in that layout.
     */
    DreamIntegralRankingAdapter(DreamIntegralRankingFragment fragment, Context context, List list, int layoutRes) {
        super(context, list, layoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Friend friend, int position) {
        ImageView iv_ranking = (ImageView) holder.findView(R.id.iv_ranking);
        TextView tv_ranking = (TextView) holder.findView(R.id.tv_ranking);
        // Exactly one of image and text shows for each row.
        iv_ranking.setVisibility(friend.getnRank() < 4 ? View.VISIBLE : View.GONE);
        tv_ranking.setVisibility(friend.getnRank() < 4 ? View.GONE : View.VISIBLE);
        // The same rank < 4 test picks the content as picks the visibility, so the shown view is
        // the one that gets filled.
        if (friend.getnRank() < 4) {
            // Rank 1 and rank 2 get their own drawables; any other rank under 4, including 3, 0 or
            // a negative, falls through to dream_ranking_3.
            iv_ranking.setImageResource(friend.getnRank() == 1 ? R.drawable.dream_ranking_1
                    : friend.getnRank() == 2 ? R.drawable.dream_ranking_2 :R.drawable.dream_ranking_3);
        } else {
            // For rank 7 the text view shows "7".
            holder.setText2(R.id.tv_ranking, String.valueOf(friend.getnRank()));
        }
        // Score and name are set on every row whatever the rank; for example, an integral of 350
        // shows "350".
        holder.setText2(R.id.tv_dream_score, String.valueOf(friend.getnIntegral()));
        holder.setText2(R.id.tv_dream_name, friend.getStrDreamName());
    }
}
