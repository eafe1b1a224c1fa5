/*
 * Exercises the goods detail page's actions one after another on a single detail screen: follow
 * and unfollow, chat, a call to the seller, the seller's page and share. Each action that leaves
 * the app is checked through the intent it starts. Follow state is checked both on screen and on
 * the goods row read from the Store.
 */
package com.norderel.online.goods;

import android.app.Dialog;
import android.content.Intent;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Goods detail: follow and unfollow, chat with and call the seller, the seller's page, share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Test
    public void followContactAndShare() throws Exception {
        Shop shop = new Shop();
        Store.User seller = shop.user("13800000001");
        shop.publish(shop.login(seller), "竹编篮子", "12.5");
        Store.User buyer = shop.user("13800000002");
        SubActivity detail = shop.openDetail(shop.login(buyer), 0);
        // The row returned is the Store's own map, so later reads see the follow count the backend
        // updates.
        Map<String, Object> goods = shop.goods("竹编篮子");
        assertEquals("￥12.50", TestBed.text(detail, R.id.tv_price));
        assertEquals("我要购买", TestBed.text(detail, R.id.bt_buy));

        detail.findViewById(R.id.ll_attention).performClick();
        shop.bed.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", TestBed.text(detail, R.id.tv_attention));
        // Follow toggles: the first click adds one follower and the second takes it away again.
        assertEquals(1, goods.get("nFollowCount"));
        detail.findViewById(R.id.ll_attention).performClick();
        shop.bed.settle();
        assertEquals("关注", TestBed.text(detail, R.id.tv_attention));
        assertEquals(0, goods.get("nFollowCount"));

        detail.findViewById(R.id.bt_chat).performClick();
        shop.bed.settle();
        Intent chat = TestBed.started();
        // The chat intent names the seller by user id in its data URI.
        assertTrue(chat.getDataString(), chat.getDataString().contains("targetId=" + seller.id));

        detail.findViewById(R.id.iv_tel).performClick();
        assertEquals("是否拨打卖家的电话？", TestBed.text(TestBed.dialog(Dialog.class), R.id.tv_msg));
        // The call starts only after the confirmation dialog's yes.
        TestBed.dialog(Dialog.class).findViewById(R.id.tv_yes).performClick();
        Intent call = TestBed.started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        detail.findViewById(R.id.sdv_top_bar_surface).performClick();
        // The top-bar picture opens a page chosen by the FragmentID extra, and 6 is the value this
        // click must send.
        assertEquals(6, TestBed.started().getIntExtra("FragmentID", 0));

        detail.findViewById(R.id.bt_share).performClick();
        // The share dialog's more option starts a chooser; the intent it wraps carries text naming
        // the goods.
        TestBed.dialog(Dialog.class).findViewById(R.id.tv_more).performClick();
        Intent share = TestBed.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("竹编篮子"));
    }

    /** A sold-out (201) or unshelved (301) goods shows its state on the buy button, which is off. */
    @Test
    public void soldOutAndUnshelvedGoodsCannotBeBought() throws Exception {
        // Both statuses are written straight into the Store rows, bypassing the app, before my
        // shop loads them.
        Shop shop = new Shop();
        MainActivity main = shop.login(shop.user("13800000001"));
        shop.publish(main, "竹编篮子", "12.5");
        shop.publish(main, "陶瓷茶杯", "30");
        shop.goods("竹编篮子").put("nGoodsStatus", 201);
        shop.goods("陶瓷茶杯").put("nGoodsStatus", 301);
        SubActivity myShop = shop.openMe(main, R.id.rl_tiny_create);
        String[] buttons = {"已下架", "已完成"};
        // My shop lists newest first, so row 0 is the second goods (301, unshelved label) and row
        // 1 is the first (201, finished label).
        for (int row = 0; row < 2; row++) {
            TestBed.clickRow(myShop, R.id.lv, row);
            SubActivity detail = shop.bed.next(SubActivity.class);
            assertEquals(buttons[row], TestBed.text(detail, R.id.bt_buy));
            assertFalse(detail.findViewById(R.id.bt_buy).isEnabled());
        }
    }
}
