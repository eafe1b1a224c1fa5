/*
 * Bottom-sheet dialog with five share targets, stretched to full screen width. createView finds
 * the views and exposes them publicly, together with three alias fields a caller can hide;
 * setClickListener gives one listener to all five targets, and that listener receives the tapped
 * view. show and dismiss do nothing if the dialog is already in that state.
 */
package com.norderel.online.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norderel.online.R;

public class ShareDialog extends BaseDialog {
  public TextView wxCircleView;
  public TextView wxFriendView;
  public TextView weiboView;
  public TextView qqView;
  public TextView moreView;
  /**
   * The public channels (WeChat moments, Weibo) and the divider after them, which a caller may
   * hide.
   */
  public View firstItem;
  public View secondItem;
  public View thirdItem;

  /**
   * Null while the base constructor runs initListeners, so the targets get no real listener until
   * setClickListener is called.
   */
  private View.OnClickListener clickListener;

  public ShareDialog(Context context) {
    super(context, R.style.OpennesDialog);
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_four_share, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.AnimViewshow);
    window.setAttributes(lp);
    wxCircleView = (TextView) v.findViewById(R.id.tv_wxcircle);
    wxFriendView = (TextView) v.findViewById(R.id.tv_wxfriend);
    weiboView = (TextView) v.findViewById(R.id.tv_weibo);
    qqView = (TextView) v.findViewById(R.id.tv_qq);
    moreView = (TextView) v.findViewById(R.id.tv_more);
    // firstItem and secondItem are the same objects as wxCircleView and weiboView, so hiding one
    // hides the other.
    firstItem = wxCircleView;
    secondItem = weiboView;
    thirdItem = v.findViewById(R.id.v_line);
    return v;
  }

  @Override
  public void initListeners() {
    wxCircleView.setOnClickListener(clickListener);
    wxFriendView.setOnClickListener(clickListener);
    weiboView.setOnClickListener(clickListener);
    moreView.setOnClickListener(clickListener);
    qqView.setOnClickListener(clickListener);
  }

  public void setClickListener(View.OnClickListener listener) {
    clickListener = listener;
    initListeners();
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
