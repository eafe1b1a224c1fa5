package com.norderel.online.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norderel.online.R;

/**
 * 确认对话框：一条提示文字，确定和取消两个按钮。The confirm button only calls the listener, which
 * closes the dialog itself; the cancel button closes it and then calls the cancel listener, if any.
 */
public class ConfirmDialog extends BaseDialog {

  private TextView messageView;
  private TextView confirmView;
  private TextView cancelView;
  /**
   * Assigned after BaseDialog's constructor. They are read only on clicks.
   */
  ConfirmListener confirmListener;
  DialogCancelListener cancelListener;

  public ConfirmDialog(Context context, ConfirmListener listener) {
    super(context, R.style.OpennesDialog);
    confirmListener = listener;
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_normal_select, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Four fifths of the display width.
    lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.AnimViewshow);
    messageView = (TextView) v.findViewById(R.id.tv_msg);
    confirmView = (TextView) v.findViewById(R.id.tv_yes);
    cancelView = (TextView) v.findViewById(R.id.tv_no);
    return v;
  }

  @Override
  public void initListeners() {
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (confirmListener != null) {
          confirmListener.onConfirm();
        }
      }
    });
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        if (cancelListener != null) {
          cancelListener.onCancelSave();
        }
      }
    });
  }

  /**
   * Shows the dialog with this message.
   */
  public void showMessage(String message) {
    messageView.setText(message);
    show();
  }

  /**
   * Replaces the cancel button's text, and lets the listener act after the dialog closes.
   */
  public void setCancelButton(String text, DialogCancelListener listener) {
    cancelView.setText(text);
    cancelListener = listener;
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
   * 点击确定
   */
  public interface ConfirmListener {
    void onConfirm();
  }

  /**
   * 点击取消
   */
  public interface DialogCancelListener {
    void onCancelSave();
  }
}
