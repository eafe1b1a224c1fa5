/*
 * Covers two diary lists. The first test opens a dream's diary list directly with an intent,
 * checks a first page of 25 newest-first and a pull that loads the remaining one, then opens the
 * oldest. The second test opens the list of the user's own diaries from the Me tab, then reaches a
 * friend's diaries through the dream circle, the diary detail and the friend's page. The titles
 * and row counts show which user's diaries each list holds.
 */
package com.norderel.online.discover;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Dream;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

import static org.junit.Assert.assertEquals;

/** F21, a dream's diaries, and F29, a user's diaries: mine from the Me tab, a friend's from their page. */
@RunWith(RobolectricTestRunner.class)
public class DailyListsTest {

    @Test
    public void aDreamsDiariesLoadPageByPageAndOpen() throws Exception {
        TestBed bed = TestBed.start();
        Store.User a = Circle.dreamer(bed, "13800000051", "张三");
        // 26 diaries is one more than the first page of 25, so the pull has exactly one row to
        // add.
        for (int i = 1; i <= 26; i++) {
            Circle.diary(bed, a, "日记" + i, 0);
        }
        bed.loggedIn(a, "secret1");
        Dream dream = new Dream();
        dream.setnDreamID((Integer) a.profile.get("nDreamID"));
        dream.setStrDreamName("张三的梦想");
        Bundle args = new Bundle();
        args.putInt("FragmentID", 21);
        args.putSerializable("dream", dream);
        // The page is launched straight from a FragmentID and a dream extra, skipping menu
        // navigation.
        SubActivity page = bed.launch(SubActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(args));
        ListView list = (ListView) page.findViewById(R.id.lv);
        assertEquals(25, list.getAdapter().getCount());
        // The newest diary, the 26th written, is first.
        assertEquals("日记26", TestBed.text(TestBed.row(list, R.id.lv, 0), R.id.tv_daily_detail));
        IntegralRankingTest.loadMore(bed, page);
        // The pull appends the oldest diary as row 25, after the first page.
        assertEquals(26, list.getAdapter().getCount());
        assertEquals("日记1", TestBed.text(TestBed.row(list, R.id.lv, 25), R.id.tv_daily_detail));
        // This list has no header row, so position 25 is the 26th diary.
        list.performItemClick(null, 25, 0);
        Intent open = TestBed.started();
        assertEquals(25, open.getIntExtra("FragmentID", 0));
        assertEquals("日记1", ((Daily) open.getSerializableExtra("daily")).getStrGain());
    }

    @Test
    public void myDiariesAndAFriendsDiaries() throws Exception {
        TestBed bed = TestBed.start();
        Store.User a = Circle.dreamer(bed, "13800000052", "张三");
        Store.User b = Circle.dreamer(bed, "13800000053", "李四");
        bed.befriend(a, b);
        Circle.diary(bed, a, "我的第一篇", 0);
        Circle.diary(bed, a, "我的第二篇", 1);
        Circle.diary(bed, b, "朋友的日记", 0);

        MainActivity main = bed.loggedIn(a, "secret1");
        // The Me tab is loaded through settle before its diary row can be clicked.
        main.findViewById(R.id.rl_bottom_bar_me).performClick();
        bed.settle();
        main.findViewById(R.id.rl_my_daily).performClick();
        SubActivity mine = bed.page(29);
        assertEquals("我的日记", TestBed.text(mine, R.id.tv_top_bar_title));
        ListView list = (ListView) mine.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        // Of A's two diaries, the one written second comes first.
        assertEquals("我的第二篇", TestBed.text(TestBed.row(list, R.id.lv, 0), R.id.tv_daily_detail));
        mine.findViewById(R.id.imageoutxxtop).performClick();
        // The top bar button opens fragment id 20, the page that the publish menu opens in
        // PublishDailyTest.
        assertEquals(20, TestBed.started().getIntExtra("FragmentID", 0));

        ListView feed = (ListView) DreamCircleTest.openCircle(bed, main).findViewById(R.id.lv);
        // B's diary was written last, so it is the newest and follows the header at position 0.
        feed.performItemClick(null, 1, 0);
        SubActivity detail = bed.page(25);
        detail.findViewById(R.id.sdv_top_bar_surface).performClick();
        SubActivity friend = bed.page(6);
        friend.findViewById(R.id.ll_daily).performClick();
        // The friend's list shows only B's diary, under a different title from the user's own
        // list.
        SubActivity hers = bed.page(29);
        assertEquals("他的日记", TestBed.text(hers, R.id.tv_top_bar_title));
        list = (ListView) hers.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("朋友的日记", TestBed.text(TestBed.row(list, R.id.lv, 0), R.id.tv_daily_detail));
    }
}
