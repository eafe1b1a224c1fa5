/*
 * Binds one Goods to each row of a goods list: the picture, the name, the price with the currency
 * sign in front, and the distance. Unlike the search adapter, it also uses the fragment's
 * hostActivity, both to format the distance and to fill in the distance_show string.
 */
package com.norderel.online.ui.goods;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Goods;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.DistanceFormatter;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class TinyCreateListAdapter extends CommonAdapter<Goods> {
	final TinyCreateListFragment fragment;

	TinyCreateListAdapter(final TinyCreateListFragment fragment, final Context context, final List<Goods> data, final int layoutId) {
		super(context, data, layoutId);
		this.fragment = fragment;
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

		helper.setText2(
			R.id.tv_price,
			CommonStrings.getRmbIcon() + item.getStrPrice()
		);

		// Neither step happens here: units and rounding come from DistanceFormatter, and the
		// wording comes from the distance_show resource.
		helper.setText2(
			R.id.tv_distance,
			fragment.hostActivity.getString(
			R.string.distance_show,
			DistanceFormatter.formatDistance(fragment.hostActivity, item.getnDistance())
			)
		);
	}
}
