/*
 * Checks the four dream lists on the me tab against rows put straight into the backend store. The
 * store holds 26 dreams of the user, plus one dream of a second user that the user rewarded and
 * followed. dream inserts one dream row; first reads the name of the first item in a page's grid.
 * The published list pages 25 at a time with the newest first, and a footer refresh brings the
 * 26th. The supported and followed lists show the other user's dream, and the joined list is
 * empty, with a notice shown.
 */
package com.norderel.online.me;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.me.MeDreamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeDreamTest {

    static Map<String, Object> dream(Store store, Store.User owner, String name) {
        // insert takes the table, its id column and then column and value pairs, and returns the
        // row with its new nDreamID; nCreateTime is in seconds, and the three lists start empty.
        return store.insert("dream", "nDreamID", "nUserID", owner.id, "strDreamName", name, "nCategoryID", 1,
                "nDreamStatus", 101, "nCreateTime", (int) (System.currentTimeMillis() / 1000),
                "imageList", new ArrayList<>(), "targetList", new ArrayList<>(), "returnWayList", new ArrayList<>());
    }

    static String first(SubActivity page) {
        // The grid's first item is the newest dream, so this reads the top of the list.
        return ((Dream) ((GridView) page.findViewById(R.id.gv)).getAdapter().getItem(0)).getStrDreamName();
    }

    @Test
    public void myDreamListsShowWhatIPublishedSupportedJoinedAndFollowed() throws Exception {
        TestBed bed = TestBed.start();
        Store store = bed.backend.store;
        Store.User u = bed.user("13800000001", "secret1");
        // Twenty-six dreams are one more than the first page of 25, so the footer refresh has
        // exactly one left to load.
        for (int i = 1; i <= 26; i++) {
            dream(store, u, "我的梦想" + i);
        }
        Object theirs = dream(store, bed.user("13800000002", "secret2"), "别人的梦想").get("nDreamID");
        // A reward row and a follow row tie the user to the other user's dream, which then appears
        // under supported and followed.
        store.insert("reward", "nRewardID", "nDreamID", theirs, "nUserID", u.id, "strMoney", "12.00");
        store.insert("dream_follow", "nFollowID", "nDreamID", theirs, "nUserID", u.id, "nCreateTime", 1);
        MainActivity main = bed.loggedIn(u, "secret1");
        View me = MeTabTest.openMe(bed, main);

        me.findViewById(R.id.rl_my_dream).performClick();
        SubActivity mine = bed.next(SubActivity.class);
        GridView grid = (GridView) mine.findViewById(R.id.gv);
        assertEquals(25, grid.getAdapter().getCount());
        // The last dream inserted comes first.
        assertEquals("我的梦想26", first(mine));
        ((MeDreamFragment) TestBed.fragment(mine)).onFooterRefresh(null); // pulled up at the end of the grid
        bed.settle();
        assertEquals(26, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        bed.page(19);

        me.findViewById(R.id.rl_support_dream).performClick();
        assertEquals("别人的梦想", first(bed.next(SubActivity.class)));
        me.findViewById(R.id.rl_participate_dream).performClick();
        SubActivity joined = bed.next(SubActivity.class);
        // Nothing links the user to a joined dream, so that grid is empty and the notice shows in
        // its place.
        assertEquals(0, ((GridView) joined.findViewById(R.id.gv)).getAdapter().getCount());
        assertEquals(View.VISIBLE, joined.findViewById(R.id.tv_notice).getVisibility());
        assertEquals("我参与的梦想", ((TextView) joined.findViewById(R.id.tv_top_bar_title)).getText().toString());

        me.findViewById(R.id.rl_attention_dream).performClick();
        SubActivity follows = bed.next(SubActivity.class);
        assertEquals("别人的梦想", first(follows));
    }
}
