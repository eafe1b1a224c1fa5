/*
 * Covers comments on goods from both sides: the buyer's comment with one picture, made from the
 * detail page, then the seller's reply from the full comment list. The test checks the toasts, the
 * detail's count and list, the reply's prefix, and what the Store keeps.
 */
package com.norderel.online.goods;

import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A comment with a picture from the goods detail, the comment list, and the seller's reply. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCommentTest {

    @Test
    public void commentWithPictureAndReply() throws Exception {
        Shop shop = new Shop();
        Store.User seller = shop.user("13800000001");
        shop.publish(shop.login(seller), "竹编篮子", "12.5");
        Store.User buyer = shop.user("13800000002");
        buyer.profile.put("strRealName", "李四");
        SubActivity detail = shop.openDetail(shop.login(buyer), 0);
        detail.findViewById(R.id.bt_comment).performClick();
        SubActivity page = shop.bed.next(SubActivity.class);
        // A submit with no text is refused before anything is sent.
        page.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        TestBed.type(page, R.id.et_harvest, "做工很好");
        TestBed.addPicture(page);
        page.findViewById(R.id.bt_submit).performClick();
        shop.bed.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The detail page shows the new count and list once the comment page has finished.
        assertEquals("1人评论", TestBed.text(detail, R.id.tv_comment_count));
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_comment)).getCount());

        detail = shop.openDetail(shop.login(seller), 0);
        detail.findViewById(R.id.rl_comment_more).performClick();
        SubActivity comments = shop.bed.next(SubActivity.class);
        assertEquals("做工很好", TestBed.text(TestBed.row(comments, R.id.lv, 0), R.id.tv_comment));
        // Tapping a comment opens the comment page as a reply to its writer, shown as an @ hint.
        TestBed.clickRow(comments, R.id.lv, 0);
        page = shop.bed.next(SubActivity.class);
        assertEquals("@李四", ((EditText) page.findViewById(R.id.et_harvest)).getHint().toString());
        TestBed.type(page, R.id.et_harvest, "谢谢");
        page.findViewById(R.id.bt_submit).performClick();
        shop.bed.settle();

        // The reply is stored as a second comment and listed first, with its text prefixed by the
        // person it answers.
        assertEquals(2, ((ListView) comments.findViewById(R.id.lv)).getCount());
        assertEquals("回复李四： 谢谢", TestBed.text(TestBed.row(comments, R.id.lv, 0), R.id.tv_comment));
        List<Map<String, Object>> rows = shop.bed.backend.store.rows("goods_comment", "nUserID", buyer.id);
        // Only the buyer's row is read, and it holds the one picture; the goods' comment count
        // includes the reply, making 2.
        assertEquals(1, ((List<?>) rows.get(0).get("imageList")).size());
        assertEquals(2, shop.goods("竹编篮子").get("nCommentCount"));
    }
}
