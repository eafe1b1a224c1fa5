/*
 * Checks the unread messages for diary likes and comments through the dream circle. A's diary gets
 * one comment from B that the test marks read, then a like and a second comment from B, and a like
 * from A; the badges must show 2, so A's own like does not count. Opening the message page shows
 * the unread messages, clears them in the store, and lets a row load the older read message. After
 * a pause and resume, MainActivity hides both badges. unread counts what the store still marks
 * unread.
 */
package com.norderel.online.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Daily;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;
import standin.DiaryApi;
import standin.Store;

import static org.junit.Assert.assertEquals;

/** F42 through the dream circle: the unread likes and comments, then the older ones; the badge resets. */
@RunWith(RobolectricTestRunner.class)
public class DreamCircleMessageTest {

    @Test
    public void unreadMessagesShowOnTheBadgeAndAreReadInTheCircle() throws Exception {
        TestBed bed = TestBed.start();
        Store.User a = Circle.dreamer(bed, "13800000041", "张三");
        Store.User b = Circle.dreamer(bed, "13800000042", "李四");
        Map<String, Object> diary = Circle.diary(bed, a, "第一篇日记", 1);
        DiaryApi diaries = bed.backend.module(DiaryApi.class);
        diaries.comment(b, diary, "早就看过了", 0);
        // get(0) is the first message sent to A, the earlier comment; marking it read leaves it
        // out of the count.
        bed.backend.store.rows("message", "nToUserID", a.id).get(0).put("nRead", 1);
        diaries.like(b, diary, true);
        diaries.comment(b, diary, "写得好", 0);
        diaries.like(a, diary, true);

        bed.loggedIn(a, "secret1");
        // The badge on the discover tab is read from the main screen that startApp returns.
        MainActivity main = bed.startApp();
        assertEquals("2", TestBed.text(main.findViewById(R.id.rl_bottom_bar_discover), R.id.tv_dream_circle_num));
        SubActivity circle = DreamCircleTest.openCircle(bed, main);
        // The discover page inside content_frame shows the same count as the tab.
        assertEquals("2", TestBed.text(main.findViewById(R.id.content_frame), R.id.tv_dream_circle_num));
        ListView feed = (ListView) circle.findViewById(R.id.lv);
        // Position 0 of the feed is the header that carries the new-message count.
        View header = feed.getAdapter().getView(0, null, feed);
        assertEquals("2条新消息", TestBed.text(header, R.id.tv_un_read_count));

        header.findViewById(R.id.ll_un_read).performClick();
        SubActivity page = bed.page(42);
        ListView list = (ListView) page.findViewById(R.id.lv);
        // With two unread messages the list has three rows; the third is what loads the read
        // message.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("写得好", TestBed.text(first, R.id.tv_comment));
        assertEquals("李四", TestBed.text(first, R.id.tv_user_name));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_like).getVisibility());
        // Just opening the page is enough to mark every message read on the backend.
        assertEquals(0, unread(bed, a));

        list.performItemClick(null, 2, 0);
        bed.settle();
        // After the third row is clicked the count stays 3 while that slot now holds the older
        // read comment.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("早就看过了", TestBed.text(list.getAdapter().getView(2, null, list), R.id.tv_comment));
        // The message row opens the diary detail for the diary the message is about.
        list.performItemClick(null, 0, 0);
        Intent open = TestBed.started();
        assertEquals(25, open.getIntExtra("FragmentID", 0));
        assertEquals(diary.get("nDiaryid"), ((Daily) open.getSerializableExtra("daily")).getnDiaryid());

        // Pausing and resuming the main activity is what makes it refresh and hide both badges.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        bed.settle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_bottom_bar_discover).findViewById(R.id.tv_dream_circle_num).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.content_frame).findViewById(R.id.tv_dream_circle_num).getVisibility());
    }

    /** The unread messages as the stand-in keeps them. */
    static int unread(TestBed bed, Store.User user) {
        int n = 0;
        for (Map<String, Object> row : bed.backend.store.rows("message", "nToUserID", user.id)) {
            // Only an Integer 0 counts; a row whose nRead is missing or holds another value is not
            // unread.
            n += Integer.valueOf(0).equals(row.get("nRead")) ? 1 : 0;
        }
        return n;
    }
}
