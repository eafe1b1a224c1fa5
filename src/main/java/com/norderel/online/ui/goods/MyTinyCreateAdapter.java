/*
 * Binds one Goods to each row of a goods list and turns the row's three action taps into fragment
 * calls. convert fills in the picture, name, price and status label, then attaches new listeners
 * that hold this row's item, so a tap always acts on the goods last bound to that row. Those
 * listeners call the on...Click methods: one toggles the goods status, one opens the edit screen
 * with the goods id, and one records the id on the fragment before asking for delete confirmation.
 */
package com.norderel.online.ui.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Goods;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class MyTinyCreateAdapter extends CommonAdapter<Goods>{

	MyTinyCreateAdapter(final MyTinyCreateFragment f, final Context context, final List<Goods> data, final int layoutId) {
		super(context, data, layoutId);

		this.fragment=f;
	}

	final MyTinyCreateFragment fragment;

	@Override
	public void convert(final ViewHolder helper, final Goods item, final int position) {
		// The top spacer is hidden only for position 0.
		helper.setVisibility2(
			R.id.v_top,
			position == 0 ? View.GONE : View.VISIBLE
		);

		ImageViewUtils.loadImage(
			(SimpleDraweeView) helper.findView(R.id.sdv_pic),
			item.getStrTitlePage(),
			DimensionCache.getDp117_5(),
			DimensionCache.getDp72_5()
		);

		helper.setText2(
			R.id.tv_goods_title,
			item.getStrGoodsName()
		);

		helper.setText2(
			R.id.tv_goods_price,
			CommonStrings.getRmbIcon() + item.getStrPrice()
		);

		final int statusText;

		// goods status codes: 101 selling, 201 completed, 301 sold out
		switch(item.getnGoodsStatus()){
			case 101:
                statusText = R.string.selling;
                break;
			case 201:
                statusText = R.string.completed;
                break;
			case 301:
                statusText = R.string.sold_out_ed;
                break;
			default:
				statusText = R.string.selling;
				break;
		}

		// The action label reads up_goods for status 301 and sold_out for every other status,
		// including 201.
		helper.setText2(
			R.id.tv_sold_out,
			fragment.hostActivity.getString(item.getnGoodsStatus() == 301 ? R.string.up_goods : R.string.sold_out)
		);

		helper.setText2(
			R.id.tv_status,
			fragment.hostActivity.getString(statusText)
		);

		helper.findView(R.id.tv_sold_out).setOnClickListener(MyTinyCreateSoldOutClickListener.create(this, item));
		helper.findView(R.id.tv_edit).setOnClickListener(MyTinyCreateEditClickListener.create(this, item));
		helper.findView(R.id.tv_delete).setOnClickListener(MyTinyCreateDeleteClickListener.create(this, item));
	}

	final void onSoldOutClick(final Goods item, final View view){
		fragment.toggleGoodsStatus(item);
	}

	final void onEditClick(final Goods item, final View view){
		final Bundle bundle = new Bundle();
        bundle.putInt("good_id", item.getnGoodsID());
        fragment.startSubActivity(59, bundle);
	}

	final void onDeleteClick(final Goods item, final View view){
		// The chosen goods is recorded only here, before the prompt opens; a second delete tap
		// before confirming replaces it.
		fragment.selectedGoodsId = item.getnGoodsID();
		fragment.actionDialog.showMessage(fragment.hostActivity.getString(R.string.dialog_is_delete, item.getStrGoodsName()));
	}
}
