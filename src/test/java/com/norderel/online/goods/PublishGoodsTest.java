/*
 * Takes goods through the publish form: the checks made on submit, the agreement page, saving and
 * restoring a draft, and a successful publish with one picture. A second case edits published
 * goods from my shop, replacing their only picture and their price. It then checks that the Store
 * row has changed in place.
 */
package com.norderel.online.goods;

import android.app.Dialog;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Publish goods from the publish menu (fields, agreement, draft, picture) and edit them in my shop. */
@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {

    @Test
    public void publishWithDraftAgreementAndPicture() throws Exception {
        Shop shop = new Shop();
        MainActivity main = shop.login(shop.user("13800000001"));
        SubActivity page = shop.openPublish(main);
        TestBed.type(page, R.id.et_name_detail, "竹编篮子");
        // Submit checks the fields in order: with a name but no price, it asks for the price
        // first.
        page.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        TestBed.type(page, R.id.et_price, "12.5");
        page.findViewById(R.id.bt_submit).performClick();
        // With name and price set, the missing picture is the next check, and nothing reaches the
        // Store.
        assertEquals("请至少添加一张展示图", ShadowToast.getTextOfLatestToast());
        assertNull(shop.goods("竹编篮子"));

        // the tap fetches the pages' addresses and opens the one kept before (LoginActivity fetches
        // them when a user logs in there; these tests log in through LoginManager), so tap again
        page.findViewById(R.id.tv_agreement).performClick();
        shop.bed.settle();
        page.findViewById(R.id.tv_agreement).performClick();
        shop.bed.settle();
        // The second tap opens the agreement page with the address fetched by the first tap.
        assertTrue(shop.bed.next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("goods.html"));

        // Backing out of a filled form offers to keep it as a draft; yes saves it and closes the
        // page.
        page.findViewById(R.id.iv_top_bar_back).performClick();
        assertEquals("是否将商品保存为草稿？", TestBed.text(TestBed.dialog(Dialog.class), R.id.tv_msg));
        TestBed.dialog(Dialog.class).findViewById(R.id.tv_yes).performClick();
        assertTrue(page.isFinishing());
        page = shop.openPublish(main);
        // Reopening the form restores the draft's fields as typed, with the price still
        // unformatted.
        assertEquals("竹编篮子", TestBed.text(page, R.id.et_name_detail));
        assertEquals("12.5", TestBed.text(page, R.id.et_price));

        TestBed.addPicture(page);
        TestBed.type(page, R.id.et_introduce, "手工竹编");
        page.findViewById(R.id.bt_submit).performClick();
        shop.bed.settle();
        assertEquals("商品发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        Map<String, Object> goods = shop.goods("竹编篮子");
        // Publishing stores the price with two decimals, status 101 and the one added picture.
        assertEquals("12.50", goods.get("strPrice"));
        assertEquals(101, goods.get("nGoodsStatus"));
        assertEquals(1, ((List<?>) goods.get("imageList")).size());
        // A successful publish clears the draft, so the form opens empty next time.
        assertEquals("", TestBed.text(shop.openPublish(main), R.id.et_name_detail));
    }

    @Test
    public void editFromMyShop() throws Exception {
        Shop shop = new Shop();
        MainActivity main = shop.login(shop.user("13800000001"));
        shop.publish(main, "竹编篮子", "12.5");
        // The row is the Store's own map, so it shows the edit without a second lookup.
        Map<String, Object> goods = shop.goods("竹编篮子");
        // The title picture is kept so it can be compared after the picture is replaced.
        Object oldPicture = goods.get("strTitlePage");

        SubActivity myShop = shop.openMe(main, R.id.rl_tiny_create);
        TestBed.row(myShop, R.id.lv, 0).findViewById(R.id.tv_edit).performClick();
        SubActivity page = shop.bed.next(SubActivity.class);
        assertEquals("竹编篮子", TestBed.text(page, R.id.et_name_detail));
        // Removing the only picture makes the edit fail the same picture check as publishing.
        TestBed.row(page, R.id.gv_pic, 0).findViewById(R.id.iv_delete).performClick();
        page.findViewById(R.id.bt_submit).performClick();
        assertEquals("请至少添加一张展示图", ShadowToast.getTextOfLatestToast());
        TestBed.addPicture(page);
        TestBed.type(page, R.id.et_price, "15");
        page.findViewById(R.id.bt_submit).performClick();
        shop.bed.settle();

        assertEquals("商品修改成功", ShadowToast.getTextOfLatestToast());
        // The new price 15 is stored as 15.00, the image list again holds one picture, and the
        // title picture is the new one.
        assertEquals("15.00", goods.get("strPrice"));
        assertEquals(1, ((List<?>) goods.get("imageList")).size());
        assertNotEquals(oldPicture, goods.get("strTitlePage"));
    }
}
