/*
 * Drives the wallet's pay-password pages end to end against the test backend. The change flow
 * checks that a wrong old password leaves the stored password alone, and that the right one stores
 * the new password. The forgotten flow sends an SMS code, reads it back from the log, and sets a
 * new password with it.
 */
package com.norderel.online.wallet;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /** Changing needs the old password (a wrong one answers -4 and starts over). */
    @Test
    public void changeThePayPassword() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = Wallet.user(bed, "13800000001", "张三", 0);
        // Wallet.user gives each account the pay password 123456, which is the old password the
        // change flow needs.
        SubActivity menu = bed.open(Wallet.open(bed, user).findViewById(R.id.tv_pay_password));
        SubActivity modify = bed.open(menu.findViewById(R.id.rl_modify_psw));
        assertEquals("修改支付密码", TestBed.text(modify.getWindow().getDecorView(), R.id.tv_top_bar_title));
        // Wrong old password, then the new one twice; the error toast shows and the stored
        // password stays 123456.
        Wallet.grid(bed, modify, "111111", "654321", "654321");
        assertTrue(TestBed.toasted("原支付密码错误"));
        assertEquals("123456", user.payPassword);
        // The same three entries with the right old password store 654321 and close the page.
        Wallet.grid(bed, modify, "123456", "654321", "654321");
        assertEquals("654321", user.payPassword);
        assertTrue(modify.isFinishing());
    }

    /** Forgotten: an SMS code to the account's mobile, then a new six-digit password. */
    @Test
    public void resetTheForgottenPayPassword() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = Wallet.user(bed, "13800000001", "张三", 0);
        SubActivity menu = bed.open(Wallet.open(bed, user).findViewById(R.id.tv_pay_password));
        SubActivity forget = bed.open(menu.findViewById(R.id.rl_forget_psw));
        // Clears the log so the lines read below can only come from this verify click.
        ShadowLog.clear();
        TestBed.type(forget.getWindow().getDecorView(), R.id.et_account, user.mobile);
        forget.findViewById(R.id.bt_verify).performClick();
        // Lets the request and its callbacks run before the log is read.
        bed.settle();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMSSDK");
        // Takes the newest SMSSDK line and treats its last four characters as the code sent to the
        // account's mobile.
        String message = sent.get(sent.size() - 1).msg;
        TestBed.type(forget.getWindow().getDecorView(), R.id.et_verify, message.substring(message.length() - 4));
        TestBed.type(forget.getWindow().getDecorView(), R.id.et_psw, "908172");
        TestBed.type(forget.getWindow().getDecorView(), R.id.et_again_psw, "908172");
        forget.findViewById(R.id.bt_register).performClick();
        bed.settle();
        assertEquals("908172", user.payPassword);
        assertTrue(forget.isFinishing());
    }
}
