/*
 * Payment password dialog: showPaymentInfo fills the title, amount and stored balance and shows
 * it. Each show empties the six-cell password field and requests input focus on it 500 ms later.
 * PasswordChangeListener reports a full six-character password to the PasswordInputListener and
 * closes the dialog through the shared handler. Any dismiss clears the field and hides the soft
 * keyboard.
 */
package com.norderel.online.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.util.DecimalFormatter;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.view.gridpassword.GridPasswordView;

/**
 * 输入交易密码的对话框，显示标题、金额和余额
 */

public class SupportPasswordDialog extends BaseDialog {

  private View closeView;
  private TextView titleView;
  private TextView moneyView;
  private TextView surplusView;
  private String currencySymbol;
  private GridPasswordView passwordView;
  /**
   * Assigned after the base constructor returns, so it is null during createView and
   * initListeners; PasswordChangeListener reads it only when input changes.
   */
  PasswordInputListener listener;

  public SupportPasswordDialog(Context context, PasswordInputListener listener) {
    super(context, R.style.OpennesDialog);
    this.listener = listener;
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_support_psw, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The window is 25 dp narrower than the screen.
    lp.width = OnLineApp.getScreenWidth() - ImageViewUtils.dpToPx(25.0F, getContext().getResources());
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.AnimViewshow);
    titleView = (TextView) v.findViewById(R.id.tv_support_title);
    moneyView = (TextView) v.findViewById(R.id.tv_support_money);
    surplusView = (TextView) v.findViewById(R.id.tv_surplus_money);
    closeView = v.findViewById(R.id.iv_close);
    passwordView = (GridPasswordView) v.findViewById(R.id.gpv_normal);

    View pswView = v.findViewById(R.id.rl_psw);

    // Six square cells span the screen width less 75 dp: if the screen is 1080 px and 75 dp is 225
    // px, each cell is (1080 - 225) / 6 = 142.5, cut to 142, and the row is 852 x 142.
    int itemHeight = (int) (((double) OnLineApp.getScreenWidth() - ImageViewUtils.dpToPx(75.0F, getContext().getResources())) / 6.0);
    RelativeLayout.LayoutParams llpp = (RelativeLayout.LayoutParams) pswView.getLayoutParams();
    llpp.height = itemHeight;
    llpp.width = itemHeight * 6;
    pswView.setLayoutParams(llpp);

    currencySymbol = getContext().getString(R.string.RMB_ICON);

    // The base constructor calls initListeners again after createView returns, so both listeners
    // are set a second time.
    initListeners();
    return v;
  }

  @Override
  public void show() {
    if (!isShowing()) {
      passwordView.clear();
      super.show();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          clearPassword();
        }
      }, 500L);
    }
  }

  /**
   * This initializer runs after the base constructor, so the handler is null inside createView and
   * initListeners; only later calls such as show use it.
   */
  Handler handler = new Handler();

  final void clearPassword() {
    passwordView.requestInputFocus();
  }

  public void showPaymentInfo(String title, double money) {
    titleView.setText(title);
    // The amount after the currency symbol, with up to two decimals: 25 or 12.5.
    moneyView.setText(currencySymbol + DecimalFormatter.formatNumber(money, "0.##"));
    // The balance is the text stored under SURPLUS_MONEY, shown unchanged after the currency
    // symbol.
    surplusView.setText(getContext().getString(R.string.now_least_money) + ": " + currencySymbol + PrefsUtil.getStringByRes(R.string.SURPLUS_MONEY));
    show();
  }

  @Override
  public void dismiss() {
    if (isShowing()) {
      passwordView.clear();
      KeyboardUtil.hideSoftInput(getContext(), passwordView);
      super.dismiss();
    }
  }

  final void onClose(View view) {
    dismiss();
  }

  @Override
  public void initListeners() {
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClose(view);
      }
    });
    passwordView.setOnPasswordChangedListener(new PasswordChangeListener(this));
  }


  public interface PasswordInputListener {
    void onPasswordEntered(String psw);
  }
}
