/*
 * Tells the user the session has ended and cannot be cancelled by back or an outside tap. Its
 * single button closes it and calls OnLineApp.resetAndRestart. The static showing flag is set when
 * the dialog is shown and cleared on every dismiss call, so callers can tell whether one is
 * already up.
 */
package com.norderel.online.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;

/**
 * 登录失效（账号在别处登录）时的提示。It cannot be cancelled: its only button clears the local
 * session and restarts the app at MainActivity.
 */
public class WelcomeDialog extends BaseDialog {

  /**
   * True while one is showing, so OnLineApp.showWelcomeDialog does not stack a second one.
   */
  public static boolean showing;

  private View confirmView;

  public WelcomeDialog(Context context) {
    super(context, R.style.OpennesDialog);
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_other_user_login_warn, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The width is four fifths of the screen width in pixels.
    lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.AnimViewshow);
    // Back and outside taps are both blocked, so the button is the only way out.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    confirmView = v.findViewById(R.id.bt_confirm);
    return v;
  }

  @Override
  public void initListeners() {
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog closes before the restart, and that dismiss call also clears the showing
        // flag.
        dismiss();
        OnLineApp.resetAndRestart(getContext());
      }
    });
  }

  @Override
  public void show() {
    if (!isShowing()) {
      // The flag is set before the window appears and only when the dialog was not already
      // showing.
      showing = true;
      super.show();
    }
  }

  @Override
  public void dismiss() {
    // The flag is cleared before the isShowing check, so it resets even when the dialog was never
    // shown.
    showing = false;
    if (isShowing()) {
      super.dismiss();
    }
  }
}
