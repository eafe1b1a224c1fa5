/*
 * Notice dialog four fifths of the screen wide, with a confirm button that closes it and no
 * closing on outside touches. Closing it writes the current app version code and a true flag into
 * preferences; show and dismiss do nothing when the dialog is already in the requested state.
 */
package com.norderel.online.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.util.PrefsUtil;

/**
 * 登录后弹出的通知
 */

public class FirstLoginNoticeDialog extends BaseDialog {

  private Button confirmButton;

  public FirstLoginNoticeDialog(Context context) {
    super(context, R.style.OpennesDialog);
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_first_login_notice, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Integer math: a 1080 px screen gives 1080 * 4 / 5 = 864.
    lp.width = OnLineApp.getScreenWidth() * 4 / 5;
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.AnimViewshow);
    // Runs after the base constructor's setCanceledOnTouchOutside(true), so this false setting is
    // the one that holds.
    setCanceledOnTouchOutside(false);
    confirmButton = (Button) v.findViewById(R.id.bt_confirm);
    // The base constructor calls initListeners again after this returns; the second
    // setOnClickListener replaces the first.
    initListeners();
    return v;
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
      PrefsUtil.putIntByRes(R.string.GUIDE_VERSION_CODE, OnLineApp.getVersionCode());
      PrefsUtil.putBooleanByRes(R.string.GUIDE_IS_HAD, true);
      super.dismiss();
    }
  }

  @Override
  public void initListeners() {
    confirmButton.setOnClickListener(new DismissClickListener(this));
  }
}
