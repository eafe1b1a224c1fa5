/*
 * Binds each Goods row for TinyFragment. A row shows a cover image at 100 by 62.5 dp, the goods
 * name, the formatted distance inside distance_show, and the price after CommonStrings' currency
 * icon. The follow and support-count views are hidden for every item, which is the reverse of the
 * dream adapters, where price is hidden.
 */
package com.norderel.online.ui.dream;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Goods;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.DistanceFormatter;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class TinyFragmentGoodsAdapter extends CommonAdapter<Goods> {
    final TinyFragment fragment;

    TinyFragmentGoodsAdapter(TinyFragment tinyFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        fragment = tinyFragment;
    }

    @Override
    public void convert(ViewHolder helper, Goods goods, int position) {
        ImageViewUtils.loadImage((SimpleDraweeView)helper.findView(R.id.sdv_pic), goods
                .getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        helper.setText(R.id.tv_title, goods.getStrGoodsName());
        // The distance is formatted with the host activity as context, and the row stays visible
        // here.
        helper.setText(R.id.tv_distance, fragment.hostActivity.getString(R.string.distance_show,
                DistanceFormatter.formatDistance(fragment.hostActivity, goods.getnDistance())));
        helper.setVisibility(R.id.tv_attention, View.GONE);
        helper.setVisibility(R.id.tv_support_num, View.GONE);
        // The icon comes before the price text. A price of "25" shows the icon followed by "25".
        helper.setText(R.id.tv_price, CommonStrings.getRmbIcon() + goods.getStrPrice());
    }
}
