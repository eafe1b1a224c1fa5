package com.norderel.online.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.pay.PayResultActivity;
import com.norderel.online.view.SupportPasswordDialog;
import com.unionpay.uppay.PayActivity;

import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the wallet tests share: the wallet opened from the Me tab, and typing into its views. */
final class Wallet {
    private Wallet() {
    }

    /** A user of the stand-in with a pay password (123456), a certified real name and this balance (fen). */
    static Store.User user(TestBed bed, String mobile, String name, long money) {
        Store.User user = bed.user(mobile, "secret1");
        user.payPassword = "123456";
        user.money = money;
        user.profile.put("strRealName", name);
        user.profile.put("strAuthName", name);
        return user;
    }

    /** Me tab, then the wallet entry: the page the app opens. */
    static SubActivity open(TestBed bed, Store.User user) {
        MainActivity main = bed.loggedIn(user, "secret1");
        main.findViewById(R.id.rl_bottom_bar_me).performClick();
        bed.settle();
        main.findViewById(R.id.rl_wallet).performClick();
        return bed.next(SubActivity.class);
    }

    /** Types each entry into the page's six-digit password grid, letting the page answer each. */
    static void grid(TestBed bed, SubActivity page, String... entries) {
        EditText grid = (EditText) page.findViewById(R.id.gpv).findViewById(R.id.inputView);
        for (String entry : entries) {
            grid.setText(entry);
            bed.advance(400);
        }
    }

    /** Types six digits into the grid of the pay-password dialog that shows, and lets it answer. */
    static void payPassword(TestBed bed, String password) {
        Dialog dialog = TestBed.dialog(SupportPasswordDialog.class);
        ((EditText) dialog.findViewById(R.id.gpv_normal).findViewById(R.id.inputView)).setText(password);
        bed.advance(400);
    }

    /** Follows the app to UnionPay's pay screen and back; paid: the user pays the trade there. */
    static void unionPay(TestBed bed, Activity page, boolean paid) {
        PayResultActivity result = bed.next(PayResultActivity.class);
        if (paid) {
            PayActivity.markPaid(result.payTn);
        }
        PayActivity pay = bed.next(PayActivity.class);
        shadowOf(result).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(page).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        bed.settle();
    }
}
