package com.norderel.online.goods;

import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Which goods may be bought (not one's own, in stock, on sale) and who sees which order. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest {

    @Test
    public void onlyOthersGoodsOnSaleAndInStockAreSold() throws Exception {
        Shop shop = new Shop();
        Store.User seller = shop.buyer("13800000001", 10000);
        MainActivity main = shop.login(seller);
        shop.publish(main, "竹编篮子", "1");
        shop.publish(main, "陶瓷茶杯", "30");
        shop.buy(main, 0, 1);
        assertEquals("不能购买自己的商品", ShadowToast.getTextOfLatestToast());

        Store.User buyer = shop.buyer("13800000002", 20000);
        main = shop.login(buyer);
        SubActivity page = shop.buy(main, 1, 101);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        TestBed.type(page, R.id.et_num, "100");
        shop.pay(page);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(201, shop.goods("竹编篮子").get("nGoodsStatus"));

        shop.openDetail(main, 0).findViewById(R.id.bt_buy).performClick();
        page = shop.bed.next(SubActivity.class);
        shop.goods("陶瓷茶杯").put("nGoodsStatus", 301);   // the seller takes it off the shelf meanwhile
        shop.pay(page);
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, buyer.money);

        SubActivity bought = shop.openMe(main, R.id.rl_support_tiny_create);
        TestBed.clickRow(bought, R.id.lv, 0);
        SubActivity soldOut = shop.bed.next(SubActivity.class);
        assertEquals("已完成", TestBed.text(soldOut, R.id.bt_buy));
        assertFalse(soldOut.findViewById(R.id.bt_buy).isEnabled());
    }

    @Test
    public void ordersAreSeenByTheirBuyerAndSellerOnly() throws Exception {
        Shop shop = new Shop();
        shop.publish(shop.login(shop.user("13800000001")), "竹编篮子", "12.5");
        MainActivity main = shop.login(shop.buyer("13800000002", 10000));
        shop.buy(main, 0, 1);
        assertEquals(1, orders(shop, main, R.id.rl_support_tiny_create));
        assertEquals(0, orders(shop, main, R.id.rl_all));

        main = shop.login(shop.user("13800000003"));
        assertEquals(0, orders(shop, main, R.id.rl_support_tiny_create));
        assertEquals(0, orders(shop, main, R.id.rl_all));
    }

    /** How many orders my purchases (rl_support_tiny_create) or my shop's sales (rl_all) list. */
    private static int orders(Shop shop, MainActivity main, int item) {
        SubActivity page = shop.openMe(main, item == R.id.rl_all ? R.id.rl_tiny_create : item);
        if (item == R.id.rl_all) {
            page.findViewById(R.id.rl_all).performClick();
            page = shop.bed.next(SubActivity.class);
        }
        return ((ListView) page.findViewById(R.id.lv)).getCount();
    }
}
