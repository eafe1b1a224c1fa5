/*
 * Runs the seller's side of one sale. Two goods are published and another user buys one of them
 * twice. My shop is then checked for its new-order badge, status toggling, deletion, the sales
 * orders and an order's detail. Status codes are read from the Store row: 101 while on sale and
 * 301 after unshelving.
 */
package com.norderel.online.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My shop: new-order badge, unshelve and shelve, delete; the sales orders and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

    @Test
    public void manageGoodsAndSalesOrders() throws Exception {
        Shop shop = new Shop();
        Store.User seller = shop.user("13800000001");
        MainActivity main = shop.login(seller);
        shop.publish(main, "竹编篮子", "12.5");
        shop.publish(main, "陶瓷茶杯", "30");
        // Row 1 of the newest-first home list is the first goods, at 12.5, so two items total
        // 25.00.
        shop.buy(shop.login(shop.buyer("13800000002", 10000)), 1, 2);

        // The seller logs in again after the buyer; main is replaced here and kept for the visit
        // at the end.
        SubActivity myShop = shop.openMe(main = shop.login(seller), R.id.rl_tiny_create);
        assertEquals(View.VISIBLE, myShop.findViewById(R.id.tv_new_order_num).getVisibility());
        assertEquals("1", TestBed.text(myShop, R.id.tv_new_order_num));
        // Row 0 is the newest goods; the same button unshelves it and, once it is unshelved,
        // offers to shelve it again.
        TestBed.row(myShop, R.id.lv, 0).findViewById(R.id.tv_sold_out).performClick();
        shop.bed.settle();
        assertEquals(301, shop.goods("陶瓷茶杯").get("nGoodsStatus"));
        assertEquals("已下架", TestBed.text(TestBed.row(myShop, R.id.lv, 0), R.id.tv_status));
        assertEquals("上架", TestBed.text(TestBed.row(myShop, R.id.lv, 0), R.id.tv_sold_out));
        TestBed.row(myShop, R.id.lv, 0).findViewById(R.id.tv_sold_out).performClick();
        shop.bed.settle();
        assertEquals(101, shop.goods("陶瓷茶杯").get("nGoodsStatus"));
        TestBed.row(myShop, R.id.lv, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals("是否删除陶瓷茶杯？", TestBed.text(TestBed.dialog(Dialog.class), R.id.tv_msg));
        // Deletion happens only after the confirmation naming the goods, and the row leaves both
        // the Store and the list.
        TestBed.dialog(Dialog.class).findViewById(R.id.tv_yes).performClick();
        shop.bed.settle();
        assertNull(shop.goods("陶瓷茶杯"));
        assertEquals(1, ((ListView) myShop.findViewById(R.id.lv)).getCount());

        myShop.findViewById(R.id.rl_all).performClick();
        SubActivity orders = shop.bed.next(SubActivity.class);
        assertEquals("￥25.00", TestBed.text(TestBed.row(orders, R.id.lv, 0), R.id.tv_total_pay));
        TestBed.clickRow(orders, R.id.lv, 0);
        SubActivity order = shop.bed.next(SubActivity.class);
        assertEquals("X2", TestBed.text(order, R.id.tv_goods_num));
        // The order detail joins the buyer's contact name and phone, separated by three spaces.
        assertEquals("李四   13900000000", TestBed.text(order, R.id.tv_user_info));
        assertEquals("杭州市西湖区1号", TestBed.text(order, R.id.tv_address));
        order.findViewById(R.id.tv_contact_buyer).performClick();
        // Contacting the buyer dials the phone typed at purchase, not the mobile of the buyer's
        // account.
        Intent call = TestBed.started();
        assertEquals("tel:13900000000", call.getDataString());

        myShop = shop.openMe(main, R.id.rl_tiny_create);
        // Once the orders have been viewed, the badge is gone on the next visit.
        assertEquals(View.GONE, myShop.findViewById(R.id.tv_new_order_num).getVisibility());
    }
}
