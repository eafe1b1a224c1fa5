/*
 * Base for the app's dialogs: every constructor makes the dialog close on an outside touch, then
 * calls createView and initListeners and keeps the returned view for getContentView.
 */
package com.norderel.online.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class BaseDialog extends Dialog {

  private View contentView;

  public View getContentView() {
    return contentView;
  }

  public BaseDialog(Context context) {
    super(context);


    setCanceledOnTouchOutside(true);
    // Both hooks run inside this superclass constructor, before a subclass's field initializers
    // and constructor body, so they must not rely on the subclass's constructor arguments or
    // initialized fields.
    contentView = createView();
    initListeners();

  }

  public BaseDialog(Context context, int theme) {
    super(context, theme);
    setCanceledOnTouchOutside(true);
    contentView = createView();
    initListeners();
  }

  public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    setCanceledOnTouchOutside(true);
    contentView = createView();
    initListeners();
  }

  public abstract View createView();

  public abstract void initListeners();
}
