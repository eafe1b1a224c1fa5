package com.norderel.online.ui.me.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.model.Record;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;

import java.util.List;

/**
 * Binds one record row: title, creation time shown relative to now, and the price change.
 */
class WalletRecordAdapter extends BaseListAdapter<Record> {
	
	final WalletDetailFragment fragment;
	
	WalletRecordAdapter(WalletDetailFragment fragment, Context context,
			List<Record> list, int layoutId) {
		super(context, list, layoutId);
		this.fragment = fragment;
	}

	@Override
	public void bindItem(int position, ViewHolder holder, Record item) {
		holder.setText(R.id.tv_title, item.getStrTitle());
		holder.setText(R.id.tv_time,
				DateFormatter
						.formatRelativeToNow(item.getnCreateTime()));
		TextView changeText = (TextView) holder
				.getView(R.id.tv_change);
		// A price containing a minus sign, such as "-5.00", is shown in red and any other in dark
		// text. An empty price clears the text and resets the colour to dark text.
		if (!TextUtils.isEmpty(item.getStrPrice())) {
			changeText.setTextColor(context
					.getResources()
					.getColor(
							item.getStrPrice().contains("-") ? R.color.red
									: R.color.text_color_dark_black));
			changeText.setText(item.getStrPrice());
		} else {
			changeText.setTextColor(context.getResources().getColor(
					R.color.text_color_dark_black));
			changeText.setText("");
		}
	}
	
}
