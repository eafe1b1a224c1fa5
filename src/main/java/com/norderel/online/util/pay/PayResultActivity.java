/*
 * Bridges PayManager and the UnionPay plugin. It reads the transaction number from the KEY_TN
 * extra, starts the plugin payment with it, and returns the plugin's result intent to the caller
 * with RESULT_OK. A missing or empty number, or a null plugin result, ends at once with
 * KEY_PAY_RESULT set to RESULT_FAIL, which PayManager shows as a payment failure.
 */
package com.norderel.online.util.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayResultActivity extends Activity {

  public static String KEY_PAY_RESULT = "pay_result";
  public static String RESULT_SUCCESS = "success";
  public static String RESULT_FAIL = "fail";
  public static String RESULT_CANCEL = "cancel";
  public static String KEY_TN = "tn";

  public String payTn;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the number is invalid, showFailure has already set the result and finished the
    // activity.
    if (hasValidTn()) startUnionPay();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data == null) {
      showFailure();
    } else {
      // The data is returned unchanged, so the caller reads KEY_PAY_RESULT from these extras.
      setResult(Activity.RESULT_OK, data);
      finish();
    }
  }

  private void showFailure() {
    Intent intent = new Intent();
    intent.putExtra(KEY_PAY_RESULT, RESULT_FAIL);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  private boolean hasValidTn() {
    boolean valid = false;
    Intent intent = getIntent();
    if (!intent.hasExtra(KEY_TN)) {
      showFailure();
    } else {
      payTn = intent.getStringExtra(KEY_TN);
      if (TextUtils.isEmpty(payTn)) {
        showFailure();
      } else {
        valid = true;
      }
    }
    return valid;
  }

  private void startUnionPay() {
    Log.v("TN", payTn);
    UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, payTn, "00");
  }
}
