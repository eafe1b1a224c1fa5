/*
 * Binds one Order to each row of an order list: the shop avatar with a placeholder, the shop name,
 * the creation time shown relative to now, the order total with the currency sign in front, and
 * the picture, name, price and count of the order's first goods. Both branches of the goods check
 * write all four goods views, so a row never keeps goods values that an earlier call to convert
 * set on it.
 */
package com.norderel.online.ui.goods;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Order;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class BuyOrderAdapter extends CommonAdapter<Order> {
	/**
	 * Used only for its hostActivity, which is passed to the avatar image load.
	 */
	final BuyOrderFragment fragment;

	BuyOrderAdapter(final BuyOrderFragment f, final Context context, final List<Order> data, final int layoutId) {
		super(context, data, layoutId);
		this.fragment = f;
	}

	@Override
	public void convert(final ViewHolder helper, final Order item, final int position) {
		ImageViewUtils.loadImageWithPlaceholder(
			fragment.hostActivity,
			(SimpleDraweeView) helper.findView(R.id.sdv_avatar),
			item.getStrShopImage(),
			DimensionCache.getDp22_5(),
			DimensionCache.getDp22_5()
		);

		helper.setText2(
			R.id.tv_name,
			item.getStrShopName()
		);

		helper.setText2(
			R.id.tv_time,
			DateFormatter.formatRelativeToNow(item.getnCreateTime())
		);

		helper.setText2(
			R.id.tv_total_pay,
			CommonStrings.getRmbIcon() + item.getStrPrice()
		);

		// Only the first goods of the order is shown. For a null or empty goods list these four
		// views are cleared.
		if(item.getGoodsList() != null && item.getGoodsList().size() >= 1){
			final Goods goods = item.getGoodsList().get(0);

			ImageViewUtils.loadImage(
				(SimpleDraweeView) helper.findView(R.id.sdv_pic),
				goods.getStrTitlePage(),
				DimensionCache.getDp85(),
				DimensionCache.getDp57_5()
			);

			helper.setText2(
				R.id.tv_goods_title,
				goods.getStrGoodsName()
			);

			helper.setText2(
				R.id.tv_goods_price,
				CommonStrings.getRmbIcon() + goods.getStrPrice()
			);

			// The count is shown as X followed by the number, so 3 gives X3.
			helper.setText2(
				R.id.tv_goods_num,
				"X" + goods.getnNumber()
			);
		} else {
			((SimpleDraweeView) helper.findView(R.id.sdv_pic)).setController(null);
			helper.setText2(R.id.tv_goods_title, "");
			helper.setText2(R.id.tv_goods_price, "");
			helper.setText2(R.id.tv_goods_num, "");
		}
	}

}
