/*
 * Checks the user and dream points rankings opened from the discover tab. The user "我" gets 10
 * points dated 20 days back and then 31 more, and 29 other users get 2 to 58 points each on their
 * own dreams. So the header shows a week, month and total split, and the rank and row positions
 * follow from the point totals. Both lists show 25 first and the rest after loadMore, and rows
 * open a user page or a dream page.
 */
package com.norderel.online.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.DreamApi;
import standin.Store;

import static org.junit.Assert.assertEquals;

/** F36 and F40 from the discover tab: users and dreams by points, 25 at first, more on a pull. */
@RunWith(RobolectricTestRunner.class)
public class IntegralRankingTest {

    /** The user's pull at the end of the list, as PullToRefreshView hands it to the page. */
    static void loadMore(TestBed bed, SubActivity page) {
        PullToRefreshView pull = (PullToRefreshView) page.findViewById(R.id.p2rv);
        ((PullToRefreshView.FooterRefreshListener) TestBed.fragment(page)).onFooterRefresh(pull);
        bed.settle();
    }

    @Test
    public void usersAndDreamsAreRankedByPointsWithLoadMore() throws Exception {
        TestBed bed = TestBed.start();
        Store store = bed.backend.store;
        Store.User me = Circle.dreamer(bed, "13900000000", "我");
        int myDream = (Integer) me.profile.get("nDreamID");
        store.addPoints(me, myDream, 10);
        List<Map<String, Object>> awards = store.rows("integral", "nUserID", me.id);
        // Moving the first award 20 days back leaves it out of the week (31) but keeps it in the
        // month and total (10 + 31 = 41).
        awards.get(0).put("nTime", System.currentTimeMillis() / 1000 - 20 * 24 * 3600);
        store.addPoints(me, myDream, 31);
        Store.User top = null;
        // User i gets i × 2 points, so users 21 to 29 (42 to 58) outrank 41 and "我" ranks 10th.
        for (int i = 1; i <= 29; i++) {
            // A zero is padded for i below 10, so every mobile number has 11 digits.
            top = bed.user("139000000" + (i < 10 ? "0" : "") + i, "secret1");
            top.profile.put("strRealName", "用户" + i);
            Map<String, Object> dream = bed.backend.module(DreamApi.class).newDream(top, "梦想" + i, 1, 5);
            store.addPoints(top, (Integer) dream.get("nDreamID"), i * 2);
        }

        MainActivity main = bed.loggedIn(me, "secret1");
        main.findViewById(R.id.rl_bottom_bar_discover).performClick();
        bed.settle();
        main.findViewById(R.id.rl_integral_ranking).performClick();
        SubActivity users = bed.page(36);
        ListView list = (ListView) users.findViewById(R.id.lv);
        View header = TestBed.row(list, R.id.lv, 0);
        // Rank 10 follows from the nine users with more than 41 points.
        assertEquals("10", TestBed.text(header, R.id.tv_my_ranking));
        assertEquals("31", TestBed.text(header, R.id.tv_integral_week));
        assertEquals("41", TestBed.text(header, R.id.tv_integral_month));
        assertEquals("41", TestBed.text(header, R.id.tv_integral_total));
        // Header plus the first 25 of the 30 ranked users.
        assertEquals(26, list.getAdapter().getCount());
        assertEquals("用户29", TestBed.text(TestBed.row(list, R.id.lv, 1), R.id.tv_user_name));
        assertEquals("58", TestBed.text(TestBed.row(list, R.id.lv, 1), R.id.tv_integral));
        // The user list has a header at row 0, so rank r sits at row r.
        assertEquals("我", TestBed.text(TestBed.row(list, R.id.lv, 10), R.id.tv_user_name));
        loadMore(bed, users);
        // The pull adds the remaining 5 users, giving the header plus 30.
        assertEquals(31, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        Intent friend = TestBed.started();
        assertEquals(6, friend.getIntExtra("FragmentID", 0));
        // top is the last user created, user 29, who holds the most points and fills row 1.
        assertEquals(top.id, ((Friend) friend.getSerializableExtra("friend_info")).getnFriendID());

        // The dream ranking entry is still on the main screen's discover tab.
        main.findViewById(R.id.rl_dream_integral_ranking).performClick();
        SubActivity dreams = bed.page(40);
        list = (ListView) dreams.findViewById(R.id.lv);
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("梦想29", TestBed.text(TestBed.row(list, R.id.lv, 0), R.id.tv_dream_name));
        assertEquals("58", TestBed.text(TestBed.row(list, R.id.lv, 0), R.id.tv_dream_score));
        // The dream list has no header, so the 10th dream sits at row 9.
        assertEquals("我的梦想", TestBed.text(TestBed.row(list, R.id.lv, 9), R.id.tv_dream_name));
        loadMore(bed, dreams);
        assertEquals(30, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent dream = TestBed.started();
        assertEquals(19, dream.getIntExtra("FragmentID", 0));
        assertEquals(top.profile.get("nDreamID"), ((Dream) dream.getSerializableExtra("dream")).getnDreamID());
    }
}
