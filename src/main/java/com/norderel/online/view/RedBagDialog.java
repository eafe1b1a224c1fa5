/*
 * Dialog announcing a received red-bag amount: showMoney fills the amount and success texts and
 * shows it, and a tap on the content closes it after calling the confirm listener. show and
 * dismiss are guarded, so repeated calls do nothing.
 */
package com.norderel.online.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norderel.online.R;

public class RedBagDialog extends BaseDialog {
  private TextView moneyView;
  private TextView successMoneyView;
  /**
   * Assigned after the base constructor, so it is still null while initListeners runs;
   * RedBagClickListener reads it at tap time instead.
   */
  RedBagDialog.RedBagConfirmListener callback;

  public RedBagDialog(Context context, RedBagConfirmListener listener) {
    super(context, R.style.OpennesDialog);
    callback = listener;
  }


  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_get_red_bag, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    window.setAttributes(lp);
    window.setWindowAnimations(R.style.AnimViewshow);
    moneyView = (TextView) v.findViewById(R.id.tv_money);
    successMoneyView = (TextView) v.findViewById(R.id.tv_success_money);
    return v;
  }

  @Override
  public void show() {
    if (!isShowing()) {
      super.show();
    }
  }

  public void showMoney(String money) {
    // A null or empty amount leaves the dialog hidden. Otherwise the amount gets the RMB string
    // appended and is also passed into the success_get_red_bag format string.
    if (!TextUtils.isEmpty(money)) {
      moneyView.setText(money + getContext().getString(R.string.RMB));
      successMoneyView.setText(getContext().getString(R.string.success_get_red_bag, money));
      this.show();
    }
  }

  @Override
  public void dismiss() {
    if (isShowing()) {
      super.dismiss();
    }
  }

  @Override
  public void initListeners() {
    getContentView().setOnClickListener(new RedBagClickListener(this));
  }

  /**
   * 点击对话框时的回调
   */
  public interface RedBagConfirmListener {
    void onConfirm();
  }
}
