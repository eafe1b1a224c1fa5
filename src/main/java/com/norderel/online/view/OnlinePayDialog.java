package com.norderel.online.view;

import android.content.Context;

/**
 * The pay confirmation shown when the server hands back a UnionPay trade number. It is the
 * PayDialog under the name the pay flow gives it.
 */
public class OnlinePayDialog extends PayDialog {

  public OnlinePayDialog(Context context, OnDismissListener listener) {
    super(context, listener);
  }
}
