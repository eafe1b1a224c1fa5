/*
 * Asks the user to log in, in a dialog four fifths of the screen width with a login button and a
 * cancel button. Login closes the dialog and starts LoginActivity from the dialog's context;
 * cancel only closes it. The constructor takes an Activity, so the activity is the context that
 * startActivity is called on.
 */
package com.norderel.online.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norderel.online.R;
import com.norderel.online.ui.main.account.LoginActivity;

/**
 * 未登录时的提示框，"登录"打开登录页
 */
public class LoginDialog extends BaseDialog {

  private View loginView;
  private View cancelView;

  public LoginDialog(Activity activity) {
    super(activity, R.style.OpennesDialog);
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_account, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The width is four fifths of the screen width in pixels; a 1080 px screen gives 864.
    lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.AnimViewshow);
    loginView = v.findViewById(R.id.bt_login);
    cancelView = v.findViewById(R.id.btn_cancel);
    return v;
  }

  @Override
  public void initListeners() {
    loginView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog closes before the login screen is started, so it does not stay open behind
        // it.
        dismiss();
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
      }
    });
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  @Override
  public void show() {
    // A repeated show or dismiss is ignored, so calling either twice is harmless.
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
