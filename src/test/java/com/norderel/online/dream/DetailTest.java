/*
 * Exercises a dream's detail page against the in-memory backend store. setUp builds an owner, one
 * dream with two pictures and a 12.50 reward row. open logs a viewer in and shows the dream by its
 * id alone, so the page loads everything else from the backend. Each test drives the page's
 * buttons and checks toasts and texts. It also reads the store's follow, comment and message rows
 * to confirm the backend changed.
 */
package com.norderel.online.dream;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;
import com.norderel.online.ui.dream.DreamBagDetailFragment;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Json;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dream's detail: what it shows, follow, like, who liked, followers, comments, company, share. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * These are set by setUp, which each test calls first; open, show and messages read them and
     * would throw a NullPointerException before it.
     */
    private Dreams d;
    private Store.User owner;
    private Map<String, Object> dream;

    private SubActivity open(Store.User viewer) {
        return show(d.bed.loggedIn(viewer, "secret1"));
    }

    /**
     * Only nDreamID is set on the Dream passed along, so everything the page shows comes from
     * loading that id. Called from a detail page, it opens a second detail page on top and returns
     * it.
     */
    private SubActivity show(Activity from) {
        Dream item = new Dream();
        item.setnDreamID((Integer) dream.get("nDreamID"));
        DreamBagDetailFragment.start(from, item);
        return d.bed.next(SubActivity.class);
    }

    private void setUp() throws Exception {
        d = new Dreams();
        owner = d.user("13800000001", "李四");
        dream = d.dream(owner, "海边小屋", 1);
        // Both pictures point at one kept one-byte file; the tests count image URLs and never look
        // at image content.
        String url = d.bed.backend.store.keepFile(d.bed.backend.baseUrl, new byte[]{1});
        dream.put("imageList", Arrays.asList(Json.obj("nImageId", 1, "strImage", url), Json.obj("nImageId", 2, "strImage", url)));
        // User 99 matches no created user; only the 12.50 amount is checked, as the text 打赏12.50元.
        d.bed.backend.store.insert("reward", "nRewardID", "nDreamID", dream.get("nDreamID"), "nUserID", 99, "strMoney", "12.50");
    }

    /**
     * These are the owner's message rows in store order; callers read row 0, so it must be the row
     * that the checked action produced.
     */
    private List<Map<String, Object>> messages() {
        return d.bed.backend.store.rows("message", "nToUserID", owner.id);
    }

    @Test
    public void detailFollowLikeAndWhoLiked() throws Exception {
        setUp();
        SubActivity page = open(d.user("13800000002", "张三"));
        assertEquals("李四", TestBed.text(page, R.id.tv_top_bar_title));
        assertEquals("海边小屋", TestBed.text(page, R.id.tv_dream_name));
        assertEquals("海边小屋的介绍", TestBed.text(page, R.id.tv_dream_introduce));
        assertEquals("打赏12.50元", TestBed.text(page, R.id.tv_support));
        // Both counts start at zero because setUp inserts no comments or likes.
        assertEquals("评论 (0)  赞 (0)", TestBed.text(page, R.id.tv_count));
        ((ViewGroup) page.findViewById(R.id.vp_pic)).getChildAt(0).findViewById(R.id.sdv).performClick();
        // Tapping the first banner picture starts the photo viewer with both URLs from imageList.
        Intent pictures = shadowOf(page).getNextStartedActivity();
        assertEquals(2, pictures.getStringArrayExtra(PhotoViewActivity.EXTRA_IMAGE_URLS).length);
        assertEquals(R.drawable.list_status1, shadowOf(((android.widget.ImageView) page.findViewById(R.id.iv_dream_status)).getDrawable()).getCreatedFromResId());

        // The first tap on ll_attention follows the dream; the second tap on the same view, below,
        // unfollows it.
        page.findViewById(R.id.ll_attention).performClick();
        d.bed.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", TestBed.text(page, R.id.tv_attention));
        assertEquals("关注1人", TestBed.text(page, R.id.tv_attention_num));
        // A new detail page must also show the followed state, so the state lives on the backend
        // and not only in this page's views.
        assertEquals("已关注", TestBed.text(show(page), R.id.tv_attention));
        page.findViewById(R.id.rl_check_attention).performClick();
        SubActivity followers = d.bed.next(SubActivity.class);
        assertEquals("张三", String.join(",", TestBed.column(followers.getWindow().getDecorView(), R.id.lv, R.id.title)));
        page.findViewById(R.id.ll_attention).performClick();
        d.bed.settle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注0人", TestBed.text(page, R.id.tv_attention_num));
        // Unfollowing deletes the dream_follow row rather than marking it.
        assertEquals(0, d.bed.backend.store.table("dream_follow").size());

        page.findViewById(R.id.ll_like).performClick();
        d.bed.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已点赞", TestBed.text(page, R.id.tv_like));
        assertEquals("评论 (0)  赞 (1)", TestBed.text(page, R.id.tv_count));
        assertEquals("dream_praise", messages().get(0).get("strType"));
        // Once the dream is liked, tapping like again does not unlike it; it opens the list of
        // likers instead.
        page.findViewById(R.id.ll_like).performClick();
        SubActivity likers = d.bed.next(SubActivity.class);
        assertEquals("张三", String.join(",", TestBed.column(likers.getWindow().getDecorView(), R.id.lv, R.id.title)));
    }

    @Test
    public void commentsWithReply() throws Exception {
        setUp();
        Store.User wang = d.user("13800000003", "王五");
        // This comment has nFid and nAtUserID set to 0; the reply below gets this comment's id and
        // the commenter's user id in those fields.
        Map<String, Object> first = d.bed.backend.store.insert("dream_comment", "nCommentID", "nDreamID",
                dream.get("nDreamID"), "nUserID", wang.id, "strContent", "加油", "nCreateTime", 1, "nFid", 0, "nAtUserID", 0);
        SubActivity page = open(d.user("13800000002", "张三"));
        assertEquals("加油", String.join(",", TestBed.column(page.getWindow().getDecorView(), R.id.lv_comment, R.id.tv_comment)));

        page.findViewById(R.id.bt_comment).performClick();
        SubActivity comments = d.bed.next(SubActivity.class);
        View root = comments.getWindow().getDecorView();
        assertEquals("王五", String.join(",", TestBed.column(root, R.id.lv, R.id.tv_user_name)));
        // Tapping a comment row makes the next comment a reply to its author, as the hint shows.
        TestBed.clickRow(root, R.id.lv, 0);
        assertEquals("回复王五：", ((EditText) comments.findViewById(R.id.et_comment)).getHint().toString());
        TestBed.type(comments, R.id.et_comment, "谢谢");
        comments.findViewById(R.id.bt_send_comment).performClick();
        d.bed.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The reply lists above the older comment, and its text is prefixed with the name of the
        // user it answers.
        assertEquals("回复王五： 谢谢,加油", String.join(",", TestBed.column(root, R.id.lv, R.id.tv_comment)));
        Map<String, Object> reply = d.bed.backend.store.rows("dream_comment", "strContent", "谢谢").get(0);
        assertEquals(first.get("nCommentID"), reply.get("nFid"));
        assertEquals(wang.id, reply.get("nAtUserID"));
        // The owner's message carries the reply text, so replying notifies the dream's owner.
        assertEquals("谢谢", messages().get(0).get("strComment"));
        // The detail page behind updates its count to 2 without being reopened.
        assertEquals("评论 (2)  赞 (0)", TestBed.text(page, R.id.tv_count));
        d.bed.advance(600);
        comments.findViewById(R.id.iv_top_bar_back).performClick();
    }

    @Test
    public void companyPageAndShare() throws Exception {
        setUp();
        // With nIdentity 2 and a userInfo holding company fields, the detail page shows the
        // company image, and tapping the dream name opens the company page.
        owner.profile.put("nIdentity", 2);
        owner.profile.put("userInfo", Json.obj("strLtd", "示例科技有限公司", "strCompany", "示例科技", "nPhone", "021-1234",
                "strImages", Arrays.asList(Json.obj("strImages", dream.get("strTitlePage")))));
        SubActivity page = open(d.user("13800000002", "张三"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.companyimage).getVisibility());
        page.findViewById(R.id.tv_dream_name).performClick();
        Activity company = d.bed.next(SubActivity.class);
        assertEquals("示例科技有限公司", TestBed.text(company, R.id.tv_real_name_detail));
        assertEquals("021-1234", TestBed.text(company, R.id.wb_ph));

        // Share opens a dialog. Its first option starts an intent for a fixed package, with the
        // dream title in 《》 in EXTRA_TEXT.
        page.findViewById(R.id.bt_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        Intent qq = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).contains("《海边小屋》"));
        page.findViewById(R.id.bt_share).performClick();
        // The other option only shows a toast, because no such client app is installed on the
        // Robolectric device.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wxfriend).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
