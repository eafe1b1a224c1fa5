package com.norderel.online.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norderel.online.R;

/**
 * 网络请求时的加载框。Back cancels it, which reaches the caller's OnCancelListener; an outside tap
 * does not.
 */
public class LoadingDialog extends BaseDialog {

  public LoadingDialog(Context context) {
    super(context, R.style.loading_dialog);
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.progress_layout, null);
    setContentView(v);
    setCanceledOnTouchOutside(false);
    return v;
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void show() {
    // Repeated show or dismiss calls are no-ops.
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
