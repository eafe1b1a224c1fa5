/*
 * Walks one purchase from the goods detail through the buy page and pay dialog, checking the
 * totals, a refused payment, and the balances, stock and order stored afterwards. The seller lists
 * one item at 12.5 and the buyer holds 2000 fen, so two items (2500 fen) exceed the balance and
 * one item (1250 fen) fits.
 */
package com.norderel.online.goods;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buy goods: quantity, contact details, pay password (asked for the whole total); a balance too small for the total refused. */
@RunWith(RobolectricTestRunner.class)
public class BuyGoodsTest {

    @Test
    public void buyWithQuantityContactAndPayPassword() throws Exception {
        Shop shop = new Shop();
        Store.User seller = shop.user("13800000001");
        shop.publish(shop.login(seller), "竹编篮子", "12.5");
        Store.User buyer = shop.buyer("13800000002", 2000);
        SubActivity detail = shop.openDetail(shop.login(buyer), 0);
        detail.findViewById(R.id.bt_buy).performClick();
        SubActivity page = shop.bed.next(SubActivity.class);
        assertEquals("1", TestBed.text(page, R.id.et_num));
        // The quantity starts at 1; the add button raises it to 2, and both totals follow: 2 ×
        // 12.50 = 25.00.
        page.findViewById(R.id.iv_add).performClick();
        assertEquals("共2件商品", TestBed.text(page, R.id.tv_total_goods));
        assertEquals("￥25.00", TestBed.text(page, R.id.tv_total_money));
        TestBed.type(page, R.id.et_input_name, "李四");
        TestBed.type(page, R.id.et_input_phone, "13900000000");
        TestBed.type(page, R.id.et_address, "杭州市西湖区1号");

        page.findViewById(R.id.bt_submit).performClick();
        // The pay dialog asks for the whole total, not the unit price.
        assertEquals("￥25", TestBed.text(ShadowDialog.getLatestDialog(), R.id.tv_support_money));
        shop.pay(page);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // Dropping back to one item makes the total 1250 fen, within the 2000 held.
        page.findViewById(R.id.iv_reduce).performClick();
        shop.pay(page);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // 2000 − 1250 leaves 750 for the buyer, and the seller's balance ends at the full 1250.
        assertEquals(750, buyer.money);
        assertEquals(1250, seller.money);
        Map<String, Object> goods = shop.goods("竹编篮子");
        // One sale takes one unit from stock and adds one to the sold count.
        assertEquals(99, goods.get("nStockNumber"));
        assertEquals(1, goods.get("nSoldNumber"));
        Map<String, Object> order = shop.bed.backend.store.rows("goods_order", "nUserID", buyer.id).get(0);
        // The order keeps the unit price with two decimals, not the typed 12.5.
        assertEquals("12.50", order.get("strPrice"));
        assertEquals("杭州市西湖区1号", order.get("strAddress"));
    }
}
