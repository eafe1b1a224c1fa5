package com.norderel.online.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.util.DecimalFormatter;

/**
 * 银联支付确认框：标题、金额和"去支付"按钮。The pay button closes the dialog and then calls the
 * listener; the close mark only closes it.
 */
public class PayDialog extends BaseDialog {

  private TextView titleView;
  private TextView moneyView;
  private View payView;
  private View closeView;
  /**
   * Assigned after BaseDialog's constructor; read only on clicks.
   */
  OnDismissListener listener;

  public PayDialog(Context context, OnDismissListener listener) {
    super(context, R.style.OpennesDialog);
    this.listener = listener;
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_support_by_bank, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.AnimViewshow);
    titleView = (TextView) v.findViewById(R.id.tv_support_title);
    moneyView = (TextView) v.findViewById(R.id.tv_support_money);
    payView = v.findViewById(R.id.tv_pay);
    closeView = v.findViewById(R.id.iv_close);
    return v;
  }

  @Override
  public void initListeners() {
    payView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        if (listener != null) {
          listener.onDismiss();
        }
      }
    });
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  /**
   * Shows the title and the amount, with up to two decimals, after the currency sign.
   */
  public void show(String title, double money) {
    titleView.setText(title);
    moneyView.setText(getContext().getString(R.string.RMB_ICON) + DecimalFormatter.formatNumber(money, "0.##"));
    show();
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

  /**
   * Called when the user chose to pay.
   */
  public interface OnDismissListener {
    void onDismiss();
  }
}
