package com.norderel.online.view;

import android.content.Context;

/**
 * The pay confirmation shown when the server hands back a UnionPay trade number.
 */
public class OnlinePayDialog extends PayDialog {

  public OnlinePayDialog(Context context, OnDismissListener listener) {
    super(context, listener);
  }

  public void showPaymentInfo(String title, int price) {
    show(title, price);
  }
}
