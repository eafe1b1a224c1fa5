/*
 * Binds each string to the item_dialog_text view of an item_camera_dialog row, one row per string.
 */
package com.norderel.online.view.adapter;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;

import java.util.List;

/**
 * 对话框里的文字选项列表，一行一项
 */
public class DialogListAdapter extends CommonAdapter<String> {

  /**
   * The row for position i shows items.get(i).
   */
  public DialogListAdapter(Context context, List<String> items) {
    super(context, items, R.layout.item_camera_dialog);
  }

  @Override
  public void convert(ViewHolder holder, String item, int position) {
    holder.setText2(R.id.item_dialog_text, item);
  }
}
