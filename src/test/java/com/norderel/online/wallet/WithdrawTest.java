/*
 * Withdraws from the wallet to a bank card. addCard fills the add-card form, including the card
 * type chosen in a separate list activity whose result is handed back by hand. The test deletes a
 * first card through a long press, then adds another and tries four withdrawals. Only the last,
 * with the right pay password, moves money.
 */
package com.norderel.online.wallet;

import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.filter.FourParameterSingleActivity;
import com.norderel.online.view.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /** The add-card form: a bank from the chooser, the card type from the shipped list. */
    private static void addCard(TestBed bed, SubActivity page, String number) {
        View root = page.getWindow().getDecorView();
        page.findViewById(R.id.rl_add_bank).performClick();
        // The bank field opens a chooser dialog; zhongguob is the entry stored as 中国银行.
        page.findViewById(R.id.et_bank).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zhongguob).performClick();
        TestBed.type(root, R.id.et_card, number);
        TestBed.type(root, R.id.et_output_name, "张三");
        page.findViewById(R.id.tv_card_type_detail).performClick();
        FourParameterSingleActivity types = bed.next(FourParameterSingleActivity.class);
        // Gives the card-type list 300 ms to load before its three entries are read.
        bed.advance(300);
        ListView list = (ListView) types.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        // Clicks the first entry with its own row view, so the page sees a real item click and
        // returns 储蓄卡.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric does not deliver activity results by itself, so the card type's result is
        // passed to the form here.
        shadowOf(page).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("储蓄卡", TestBed.text(root, R.id.tv_card_type_detail));
        page.findViewById(R.id.bt_confirm).performClick();
        bed.settle();
    }

    /**
     * With a null password no pay-password dialog is expected, because the amount is rejected
     * first.
     */
    private static void withdraw(TestBed bed, SubActivity page, String yuan, String password) {
        TestBed.type(page.getWindow().getDecorView(), R.id.et_output_money, yuan);
        page.findViewById(R.id.bt_submit).performClick();
        if (password != null) {
            Wallet.payPassword(bed, password);
        }
    }

    @Test
    public void withdrawToABankCard() throws Exception {
        TestBed bed = TestBed.start();
        // 5000 fen, that is 50 yuan.
        Store.User user = Wallet.user(bed, "13800000001", "张三", 5000);
        SubActivity page = bed.open(Wallet.open(bed, user).findViewById(R.id.tv_output_money));
        ListView cards = (ListView) page.findViewById(R.id.lv);

        addCard(bed, page, "6222021234567890123");
        assertEquals(1, cards.getAdapter().getCount());
        Map<String, Object> card = bed.backend.store.table("bankcard").values().iterator().next();
        assertEquals("中国银行", card.get("strBankName"));
        assertEquals("储蓄卡", card.get("strCardType"));
        // A long press on the only card asks for a ConfirmDialog; confirming deletes it in both
        // the list and the backend table.
        cards.getOnItemLongClickListener().onItemLongClick(cards, null, 0, 0);
        TestBed.dialog(ConfirmDialog.class).findViewById(R.id.tv_yes).performClick();
        bed.settle();
        assertEquals(0, cards.getAdapter().getCount());
        assertTrue(bed.backend.store.table("bankcard").isEmpty());

        addCard(bed, page, "6222021234567890456");
        // A 5 yuan withdrawal is rejected with the error_no_money_zero message.
        withdraw(bed, page, "5", null);
        assertTrue(TestBed.toasted(page.getString(R.string.error_no_money_zero)));
        // 60 yuan is more than the 50 yuan balance.
        withdraw(bed, page, "60", null);
        assertTrue(TestBed.toasted(page.getString(R.string.error_no_money_bigger_surplus)));
        // A wrong pay password leaves the balance at 5000.
        withdraw(bed, page, "20", "111111");
        assertTrue(TestBed.toasted("支付密码错误"));
        assertEquals(5000, user.money);
        // 20 yuan is 2000 fen, so 5000 becomes 3000 and the page closes.
        withdraw(bed, page, "20", "123456");
        assertTrue(TestBed.toasted(page.getString(R.string.output_money_success)));
        assertEquals(3000, user.money);
        assertTrue(page.isFinishing());
    }
}
