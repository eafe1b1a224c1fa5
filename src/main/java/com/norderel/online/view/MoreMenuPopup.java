/*
 * Shows a full-width menu at the bottom of the screen with three items. The dialog binds no clicks
 * of its own; it only exposes the item views for the host to set listeners on.
 */
package com.norderel.online.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norderel.online.R;

/**
 * 主页"发布"按钮弹出的菜单：梦想、日记、微店商品。The host binds the three items' clicks.
 */
public class MoreMenuPopup extends BaseDialog {

  /**
   * These three fields are null until createView has inflated the layout, so the host has to bind
   * clicks after that point.
   */
  public View dreamBagItem;
  public View diaryItem;
  public View tinyCreateItem;

  public MoreMenuPopup(Context context) {
    super(context, R.style.OpennesDialog);
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_publish, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.AnimViewshow);
    window.setAttributes(lp);
    dreamBagItem = v.findViewById(R.id.ll_dream_bag);
    diaryItem = v.findViewById(R.id.ll_diary);
    tinyCreateItem = v.findViewById(R.id.ll_tiny_create);
    return v;
  }

  /**
   * Empty on purpose: the items have no behaviour here, and the host attaches it.
   */
  @Override
  public void initListeners() {
  }

  @Override
  public void show() {
    if (!isShowing()) {
      super.show();
    }
  }

  @Override
  public void dismiss() {
    if (isShowing()) {
      super.dismiss();
    }
  }
}
