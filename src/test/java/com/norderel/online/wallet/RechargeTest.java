/*
 * Tops up the wallet through the UnionPay screen twice, using the Wallet helpers to walk the pay
 * result and back. The first round leaves the trade unpaid, so the app shows the cancel message
 * and the balance stays 0. The second pays the trade, so the balance, the detail line and the
 * wallet page's amount all change.
 */
package com.norderel.online.wallet;

import android.view.View;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** UnionPay answers unpaid unless the test paid the trade; then the balance rises. */
    @Test
    public void rechargeThroughUnionPay() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = Wallet.user(bed, "13800000001", "张三", 0);
        SubActivity wallet = Wallet.open(bed, user);
        SubActivity input = bed.open(wallet.findViewById(R.id.tv_input_money));
        View root = input.getWindow().getDecorView();

        // 50 is entered in yuan; the balance is kept in fen, so a paid top-up adds 5000.
        TestBed.type(root, R.id.et_pay, "50");
        input.findViewById(R.id.bt).performClick();
        TestBed.dialog(PayDialog.class).findViewById(R.id.tv_pay).performClick();
        bed.settle();
        // false: the trade is not marked paid, so the result comes back unpaid.
        Wallet.unionPay(bed, input, false);
        assertTrue(TestBed.toasted(input.getString(R.string.pay_cancel)));
        assertEquals(0, user.money);

        // The second round goes through the form and pay dialog again, which starts a new trade.
        input.findViewById(R.id.bt).performClick();
        TestBed.dialog(PayDialog.class).findViewById(R.id.tv_pay).performClick();
        bed.settle();
        Wallet.unionPay(bed, input, true);
        assertEquals(5000, user.money);
        assertEquals(input.getString(R.string.RMB_ICON) + "50.00", TestBed.text(root, R.id.tv_pay_detail));
        // The wallet page does not update by itself here; calling onResume on its fragment makes
        // it read the new balance, 5000 fen shown as 50.00.
        TestBed.fragment(wallet).onResume();
        assertEquals("50.00", TestBed.text(wallet.getWindow().getDecorView(), R.id.tv_small_money));
    }
}
