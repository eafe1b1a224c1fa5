package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for UnionPay's UPPayAssistEx (billing): startPayByJAR opens the pay screen it is given
 * (com.unionpay.uppay.PayActivity) for result with the trade number. That screen answers unpaid
 * unless a test marked the trade number paid (PayActivity.markPaid).
 */
public class UPPayAssistEx {
    /** The request code the pay screen answers to, as UnionPay's. */
    public static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
