/*
 * Checks a friend's diary page reached through the dream circle. User A posts a two-picture diary
 * and comments on it once; friend B logs in, opens it from the feed and checks the header, the
 * like toggle, a reply to A's comment, copying the text, and the author and dream links. Each
 * network action is followed by bed.settle, so the backend reply reaches the page before the view
 * and the backend's rows are both checked.
 */
package com.norderel.online.discover;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.DiaryApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F25: a friend's diary opened from the dream circle: pictures, text, likes, comments, author, dream. */
@RunWith(RobolectricTestRunner.class)
public class DailyDetailTest {

    @Test
    public void aFriendLikesCommentsRepliesAndCopiesADiary() throws Exception {
        TestBed bed = TestBed.start();
        Store.User a = Circle.dreamer(bed, "13800000021", "张三");
        Store.User b = Circle.dreamer(bed, "13800000022", "李四");
        bed.befriend(a, b);
        Map<String, Object> diary = Circle.diary(bed, a, "今天学会了游泳", 2);
        // A's own comment makes the list start as header plus one comment row, and B's reply later
        // makes it three.
        bed.backend.module(DiaryApi.class).comment(a, diary, "自己先说两句", 0);

        MainActivity main = bed.loggedIn(b, "secret1");
        SubActivity circle = DreamCircleTest.openCircle(bed, main);
        ListView feed = (ListView) circle.findViewById(R.id.lv);
        // Position 0 of the circle feed is its header, so position 1 is the only diary in the
        // feed.
        feed.performItemClick(null, 1, 0);
        SubActivity page = bed.page(25);

        ListView list = (ListView) page.findViewById(R.id.lv);
        // Row 0 of the detail list is the header that shows the diary itself.
        View head = TestBed.row(list, R.id.lv, 0);
        assertEquals("今天学会了游泳", TestBed.text(head, R.id.tv_gain));
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_pic).getVisibility());
        assertEquals("张三的梦想", TestBed.text(head, R.id.tv_dream_name));
        assertEquals("张三-日记", TestBed.text(page, R.id.tv_top_bar_title));
        assertEquals(2, list.getAdapter().getCount());

        // The first tap likes and the second unlikes; the praise rows in the store must follow the
        // label from 1 back to 0.
        head.findViewById(R.id.rl_like).performClick();
        bed.settle();
        assertEquals("赞(1)", TestBed.text(head, R.id.tv_like));
        assertEquals(1, ((ViewGroup) head.findViewById(R.id.fl)).getChildCount());
        assertEquals(1, bed.backend.store.rows("diary_praise", "nDiaryID", diary.get("nDiaryid")).size());
        head.findViewById(R.id.rl_like).performClick();
        bed.settle();
        assertTrue(ShadowToast.showedToast("已取消点赞"));
        assertEquals("赞(0)", TestBed.text(head, R.id.tv_like));
        assertEquals(0, bed.backend.store.rows("diary_praise", "nDiaryID", diary.get("nDiaryid")).size());

        // Sending with an empty box leaves no comment; tapping A's comment row then makes the next
        // comment a reply to A.
        page.findViewById(R.id.bt_send_comment).performClick();
        list.performItemClick(null, 1, 0);
        ((EditText) page.findViewById(R.id.et_comment)).setText("加油");
        page.findViewById(R.id.bt_send_comment).performClick();
        bed.settle();
        assertTrue(ShadowToast.showedToast("评论成功"));
        assertEquals("评论(2)", TestBed.text(head, R.id.tv_comment));
        List<Map<String, Object>> comments = bed.backend.store.rows("diary_comment", "nDiaryID", diary.get("nDiaryid"));
        assertEquals(2, comments.size());
        assertEquals("加油", comments.get(1).get("strContent"));
        // The reply target comes from the comment row tapped before typing, which was A's.
        assertEquals(a.id, comments.get(1).get("nAtUserID"));
        assertEquals(3, list.getAdapter().getCount());

        // A long press on the diary text opens a dialog whose confirm button puts the text on the
        // clipboard.
        head.findViewById(R.id.tv_gain).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天学会了游泳", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The top bar avatar opens A's user page and the dream row opens A's dream, each with its
        // id carried in a serialized extra.
        page.findViewById(R.id.sdv_top_bar_surface).performClick();
        Intent author = TestBed.started();
        assertEquals(6, author.getIntExtra("FragmentID", 0));
        assertEquals(a.id, ((Friend) author.getSerializableExtra("friend_info")).getnFriendID());
        head.findViewById(R.id.rl_dream).performClick();
        Intent dream = TestBed.started();
        assertEquals(19, dream.getIntExtra("FragmentID", 0));
        assertEquals(a.profile.get("nDreamID"), ((Dream) dream.getSerializableExtra("dream")).getnDreamID());
    }
}
