/*
 * Checks the buyer's two lists under the Me tab after following and buying one goods: the
 * purchases page and the micro-shop tab of the attention page. A row in each list opens the goods
 * detail.
 */
package com.norderel.online.goods;

import android.view.View;
import android.widget.AdapterView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.me.attention.TinyCreateAttentionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static org.junit.Assert.assertEquals;

/** My purchases and my followed goods, each opening the goods' detail. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderTest {

    @Test
    public void purchasesAndFollowedGoods() throws Exception {
        Shop shop = new Shop();
        Store.User seller = shop.user("13800000001");
        seller.profile.put("strRealName", "张三");
        shop.publish(shop.login(seller), "竹编篮子", "12.5");
        MainActivity main = shop.login(shop.buyer("13800000002", 10000));
        // The follow happens before the purchase, so the attention page has exactly one goods to
        // list.
        shop.openDetail(main, 0).findViewById(R.id.ll_attention).performClick();
        shop.bed.settle();
        shop.buy(main, 0, 1);

        SubActivity bought = shop.openMe(main, R.id.rl_support_tiny_create);
        View row = TestBed.row(bought, R.id.lv, 0);
        // A purchase row names the seller by the real name set in its profile and shows the
        // quantity after an X.
        assertEquals("张三", TestBed.text(row, R.id.tv_name));
        assertEquals("X1", TestBed.text(row, R.id.tv_goods_num));
        TestBed.clickRow(bought, R.id.lv, 0);
        assertEquals("竹编篮子", TestBed.text(shop.bed.next(SubActivity.class), R.id.tv_title));

        SubActivity attention = shop.openMe(main, R.id.rl_attention_dream);
        // The attention page keeps micro-shop follows in a separate tab, which this click selects
        // before its list is read.
        attention.findViewById(R.id.tv_tiny_create).performClick();
        shop.bed.settle();
        AdapterView<?> followed = (AdapterView<?>) TestBed.tab(attention, TinyCreateAttentionFragment.class).findViewById(R.id.lv);
        assertEquals(1, followed.getCount());
        // A null view is enough for the list's item listener to open the detail of the goods at
        // position 0.
        followed.performItemClick(null, 0, 0);
        assertEquals("竹编篮子", TestBed.text(shop.bed.next(SubActivity.class), R.id.tv_title));
    }
}
