/*
 * Binds each followed Goods row in TinyCreateAttentionFragment's list. The picture is loaded from
 * the title-page URL at the cached 100 dp by 62.5 dp size, followed by the goods name and the
 * price.
 */
package com.norderel.online.ui.me.attention;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Goods;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class TinyCreateGoodsAdapter extends CommonAdapter<Goods>
{
    final TinyCreateAttentionFragment fragment;

    TinyCreateGoodsAdapter(TinyCreateAttentionFragment fragment, Context context, List datas, int layoutId)
    {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Goods goods, int position)
    {
        ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic),
                goods.getStrTitlePage(), DimensionCache.getDp100(), DimensionCache.getDp62_5());
        holder.setText(R.id.tv_title, goods.getStrGoodsName());
        // The prefix from CommonStrings.getRmbIcon is joined to the price string with no
        // separator; for example, a price of "12.50" is shown directly after the prefix.
        holder.setText(R.id.tv_price, CommonStrings.getRmbIcon() + goods.getStrPrice());
    }
}
