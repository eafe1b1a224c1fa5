package com.norderel.online.wallet;

import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedBagRulesTest {

    /** No send beyond the balance; a lucky bag's shares add up to its total; an empty bag gives nothing. */
    @Test
    public void luckySharesAddUpToTheTotal() throws Exception {
        TestBed bed = TestBed.start();
        Store.User sender = Wallet.user(bed, "13800000001", "张三", 1000);
        SubActivity mine = RedBagTest.bags(bed, sender);
        RedBagTest.send(bed, mine, "20", "3", true, "恭喜发财abc");
        assertTrue(TestBed.toasted("余额不足，请先充值"));
        assertEquals(1000, sender.money);
        RedBagTest.send(bed, mine, "10", "2", true, "恭喜发财abc");
        assertEquals(0, sender.money);

        long grabbed = 0;
        for (int i = 2; i <= 4; i++) {
            Store.User taker = Wallet.user(bed, "1380000000" + i, "用户" + i, 0);
            RedBagTest.grab(bed, RedBagTest.bags(bed, taker), "恭喜发财abc");
            assertTrue(i == 4 ? taker.money == 0 : taker.money > 0);
            grabbed += taker.money;
        }
        assertTrue(TestBed.toasted("红包已被抢完"));
        assertEquals(1000, grabbed);
    }
}
