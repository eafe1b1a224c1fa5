package com.norderel.online.goods;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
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
        shop.buy(shop.login(shop.buyer("13800000002", 10000)), 1, 2);

        SubActivity myShop = shop.openMe(main = shop.login(seller), R.id.rl_tiny_create);
        assertEquals(View.VISIBLE, myShop.findViewById(R.id.tv_new_order_num).getVisibility());
        assertEquals("1", Shop.text(myShop, R.id.tv_new_order_num));
        Shop.rowView(myShop, R.id.lv, 0).findViewById(R.id.tv_sold_out).performClick();
        shop.bed.settle();
        assertEquals(301, shop.goods("陶瓷茶杯").get("nGoodsStatus"));
        assertEquals("已下架", Shop.text(Shop.rowView(myShop, R.id.lv, 0), R.id.tv_status));
        assertEquals("上架", Shop.text(Shop.rowView(myShop, R.id.lv, 0), R.id.tv_sold_out));
        Shop.rowView(myShop, R.id.lv, 0).findViewById(R.id.tv_sold_out).performClick();
        shop.bed.settle();
        assertEquals(101, shop.goods("陶瓷茶杯").get("nGoodsStatus"));
        Shop.rowView(myShop, R.id.lv, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals("是否删除陶瓷茶杯？", Shop.text(Shop.dialog(), R.id.tv_msg));
        Shop.dialog().findViewById(R.id.tv_yes).performClick();
        shop.bed.settle();
        assertNull(shop.goods("陶瓷茶杯"));
        assertEquals(1, ((ListView) myShop.findViewById(R.id.lv)).getCount());

        myShop.findViewById(R.id.rl_all).performClick();
        SubActivity orders = shop.bed.next(SubActivity.class);
        assertEquals("￥25.00", Shop.text(Shop.rowView(orders, R.id.lv, 0), R.id.tv_total_pay));
        Shop.clickRow(orders, R.id.lv, 0);
        SubActivity order = shop.bed.next(SubActivity.class);
        assertEquals("X2", Shop.text(order, R.id.tv_goods_num));
        assertEquals("李四   13900000000", Shop.text(order, R.id.tv_user_info));
        assertEquals("杭州市西湖区1号", Shop.text(order, R.id.tv_address));
        order.findViewById(R.id.tv_contact_buyer).performClick();
        Intent call = shop.started();
        assertEquals("tel:13900000000", call.getDataString());

        myShop = shop.openMe(main, R.id.rl_tiny_create);
        assertEquals(View.GONE, myShop.findViewById(R.id.tv_new_order_num).getVisibility());
    }
}
