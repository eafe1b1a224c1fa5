/*
 * Rewards a dream from its detail page. The owner and the dream are set up through the backend,
 * the payer logs in, and the detail page is started from a Dream built by hand. The test checks
 * the payment between the two balances, the sum shown on the detail page, and the single entry in
 * the reward list.
 */
package com.norderel.online.wallet;

import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;
import com.norderel.online.ui.dream.DreamBagDetailFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.DreamApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    /** From the dream's page: a reward from the balance to the owner, then the reward list. */
    @Test
    public void rewardADream() throws Exception {
        TestBed bed = TestBed.start();
        Store.User owner = Wallet.user(bed, "13800000002", "李四", 0);
        Store.User payer = Wallet.user(bed, "13800000001", "张三", 10000);
        // Creates the dream row in the backend; its generated nDreamID ties the Dream built below
        // to that row.
        Map<String, Object> row = bed.backend.module(DreamApi.class).newDream(owner, "乡村书屋", 1, 5);
        // The payer is the logged-in user, so the reward comes out of the payer's balance.
        MainActivity main = bed.loggedIn(payer, "secret1");
        // Only the fields the detail page is checked on are set: its id, owner, owner's name and
        // title.
        Dream dream = new Dream();
        dream.setnDreamID((Integer) row.get("nDreamID"));
        dream.setnUserID(owner.id);
        dream.setStrRealName("李四");
        dream.setStrDreamName("乡村书屋");
        DreamBagDetailFragment.start(main, dream);
        SubActivity detail = bed.next(SubActivity.class);

        SubActivity reward = bed.open(detail.findViewById(R.id.bt_support));
        assertEquals("乡村书屋", TestBed.text(reward.getWindow().getDecorView(), R.id.tv_dream_name));
        // 30 yuan, that is 3000 fen.
        TestBed.type(reward.getWindow().getDecorView(), R.id.et_pay, "30");
        reward.findViewById(R.id.bt_support).performClick();
        Wallet.payPassword(bed, "123456");
        assertTrue(TestBed.toasted(reward.getString(R.string.pay_success)));
        assertTrue(reward.isFinishing());
        // The payer goes from 10000 to 7000 fen and the owner from 0 to 3000.
        assertEquals(7000, payer.money);
        assertEquals(3000, owner.money);
        // The detail page underneath already shows the 30.00 total without being reopened.
        assertTrue(TestBed.text(detail.getWindow().getDecorView(), R.id.tv_support).contains("30.00"));

        // The reward list holds one entry: the payer's name with the 30.00 amount.
        SubActivity bonuses = bed.open(detail.findViewById(R.id.ll_support));
        ListView list = (ListView) bonuses.findViewById(R.id.lv);
        assertEquals(1, list.getChildCount());
        View item = list.getChildAt(0);
        assertEquals("张三", TestBed.text(item, R.id.tv_user_name));
        assertTrue(TestBed.text(item, R.id.tv_bonus).endsWith("30.00"));
    }
}
