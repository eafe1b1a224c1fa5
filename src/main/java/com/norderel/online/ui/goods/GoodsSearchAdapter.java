/*
 * Binds one Goods to each search result row: the cover picture sized by DimensionCache.getDp100
 * and getDp62_5, the goods name, and the price with the currency sign in front.
 */
package com.norderel.online.ui.goods;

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

class GoodsSearchAdapter extends CommonAdapter<Goods> {
	final GoodsSearchFragment fragment;

	GoodsSearchAdapter(final GoodsSearchFragment f, final Context context, final List<Goods> data, final int layoutId) {
		super(context, data, layoutId);
		this.fragment = f;
	}

	@Override
	public void convert(final ViewHolder helper, final Goods item, final int position) {
		ImageViewUtils.loadImage(
			(SimpleDraweeView) helper.findView(R.id.sdv_pic),
			item.getStrTitlePage(),
			DimensionCache.getDp100(),
			DimensionCache.getDp62_5()
		);

		helper.setText2(
			R.id.tv_title,
			item.getStrGoodsName()
		);

		// The sign is joined as plain text, so a price string of 12.50 shows as the sign directly
		// followed by 12.50, with no space between them.
		helper.setText2(
			R.id.tv_price,
			CommonStrings.getRmbIcon() + item.getStrPrice()
		);
	}
}
