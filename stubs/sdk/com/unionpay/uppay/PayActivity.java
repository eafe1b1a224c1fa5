package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for UnionPay's pay screen (com.unionpay.uppay.PayActivity): it answers at once with
 * pay_result "cancel", as if the user left without paying: no money moves here. Only a test's own
 * markPaid(tn) makes it answer "success" for that trade number, once; that trade is then paid, as
 * UnionPay's trade query (isPaid, asked by the merchant's backend) reports.
 */
public class PayActivity extends Activity {
    private static final Set<String> paid = new HashSet<>();
    private static final Set<String> settled = new HashSet<>();

    /** For tests only: the next payment of this trade number answers "success". */
    public static synchronized void markPaid(String tn) {
        paid.add(tn);
    }

    private static synchronized boolean takePaid(String tn) {
        if (tn != null && paid.remove(tn)) {
            settled.add(tn);
            return true;
        }
        return false;
    }

    /** UnionPay's trade query: whether the trade with this number has been paid on this screen. */
    public static synchronized boolean isPaid(String tn) {
        return settled.contains(tn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", takePaid(getIntent().getStringExtra("paydata")) ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
