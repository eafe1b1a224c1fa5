/*
 * Opens the full dream list page (FragmentID 17) directly with a title and a type, and reaches the
 * search page through the home tab. It then checks paging and order against backend data. loadMore
 * reports the grid's row count and whether the footer still allows loading, optionally after a
 * footer refresh on the page's list fragment. The expected counts fix the page sizes: hot shows 30
 * then 50, a category 50 then all 52, and search 25 then 27.
 */
package com.norderel.online.dream;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.dream.DreamNormalListFragment;
import com.norderel.online.ui.dream.DreamSearchFragment;
import com.norderel.online.ui.dream.FirstFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The full lists (hot with load-more, category, nearby by distance) and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The type chooses which list loads and the title becomes the top bar title; no earlier screen
     * is involved.
     */
    private static SubActivity openList(Dreams d, String title, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra("FragmentID", 17).putExtra("dream_title", title).putExtra("dream_type", type);
        return d.bed.launch(SubActivity.class, intent);
    }

    /** After a load-more (or not): the number of dreams shown and whether more may be loaded. */
    private static String loadMore(Dreams d, SubActivity page, boolean more) {
        PullToRefreshView refresh = (PullToRefreshView) page.findViewById(R.id.p2rv);
        if (more) {
            Fragment list = TestBed.fragment(page);
            // The page holds one of two fragment kinds; any other kind makes the cast in the else
            // branch throw.
            if (list instanceof DreamNormalListFragment) {
                ((DreamNormalListFragment) list).onFooterRefresh(refresh);
            } else {
                ((DreamSearchFragment) list).onFooterRefresh(refresh);
            }
            d.bed.settle();
        }
        // The result reads as count and flag, for example 52 false once the last 2 of 52 have
        // loaded.
        return ((AdapterView<?>) page.findViewById(R.id.gv)).getCount() + " " + refresh.getEnablePullLoadMoreDataStatus();
    }

    @Test
    public void hotPagesOnCategoryFiltersNearbySortsByDistance() throws Exception {
        Dreams d = new Dreams();
        Store.User shanghai = d.user("13800000001", "李四");
        Dreams.place(shanghai, 31.23, 121.47);
        // 52 dreams in category 1 are more than one page of 50, so that list needs exactly one
        // load-more to show all of them.
        for (int i = 1; i <= 52; i++) {
            d.dream(shanghai, "上海" + i, 1);
        }
        Store.User suzhou = d.user("13800000002", "王五");
        Dreams.place(suzhou, 31.30, 120.58);
        d.dream(suzhou, "苏州", 2);
        // With nIsMap set to 0, this dream stays off the nearby list but still shows in its
        // category.
        d.dream(suzhou, "不显示位置", 2).put("nIsMap", 0);
        // The device is 0.01 degrees north and 0.02 degrees east of suzhou, about 2.2 km away, and
        // far from shanghai.
        TestBed.device(31.31, 120.60);

        // hot grows its size (30, 50, ...), a category pages on (50 a page), both until the last
        SubActivity hot = openList(d, "最热项目", 87985);
        assertEquals("最热项目", TestBed.text(hot, R.id.tv_top_bar_title));
        // Hot shows 30 of the 54 dreams at first; one load-more grows it to 50, and more can still
        // be loaded.
        assertEquals("30 true", loadMore(d, hot, false));
        assertEquals("50 true", loadMore(d, hot, true));
        SubActivity category = openList(d, "科技", 1);
        assertEquals("50 true", loadMore(d, category, false));
        assertEquals("52 false", loadMore(d, category, true));
        // The category list runs newest first, so the three oldest dreams end it.
        assertTrue(Dreams.titles(category.getWindow().getDecorView(), R.id.gv).endsWith("上海3,上海2,上海1"));
        // Category 2 holds only suzhou's two dreams, newest first, including the one hidden from
        // nearby.
        assertEquals("不显示位置,苏州", Dreams.titles(openList(d, "教育", 2).getWindow().getDecorView(), R.id.gv));

        SubActivity nearby = openList(d, "附近项目", 14785);
        View grid = nearby.getWindow().getDecorView();
        // The distance order puts suzhou's dream first; shanghai's dreams share one place and
        // follow newest first.
        assertTrue(Dreams.titles(grid, R.id.gv).startsWith("苏州,上海52,上海51,"));
        assertFalse(Dreams.titles(grid, R.id.gv).contains("不显示位置"));
        // The roughly 2.2 km to suzhou shows as 距离3公里以内.
        assertEquals("距离3公里以内", Dreams.texts(grid, R.id.tv_distance).split(",")[0]);
        TestBed.clickRow(grid, R.id.gv, 0);
        assertEquals("苏州", Dreams.dreamOf(d.bed.next(SubActivity.class)).getStrDreamName());
    }

    @Test
    public void searchByKeyword() throws Exception {
        Dreams d = new Dreams();
        Store.User owner = d.user("13800000001", "李四");
        // Only this dream's introduction contains 海, not its name, so the search must match
        // introductions as well as names.
        d.dream(owner, "山里学校", 2).put("strIntroduction", "带孩子们去看海");
        d.dream(owner, "城市花园", 3);
        for (int i = 1; i <= 26; i++) {
            d.dream(owner, "海边小屋" + i, 1);
        }
        MainActivity main = d.bed.loggedIn(owner, "secret1");
        d.bed.advance(1500);
        TestBed.tab(main, FirstFragment.class).findViewById(R.id.sosmainimage).performClick();
        SubActivity search = d.bed.next(SubActivity.class);

        search.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The keyword is padded with spaces, and it must still match.
        TestBed.type(search, R.id.et_search, " 海 ");
        search.findViewById(R.id.bt_search).performClick();
        d.bed.settle();
        View grid = search.getWindow().getDecorView();
        assertEquals("25 true", loadMore(d, search, false));
        // The 26 name matches plus the one introduction match give 27, and the footer then stops
        // offering more.
        assertEquals("27 false", loadMore(d, search, true));
        // The oldest match, 山里学校, comes last, so results run newest first.
        assertTrue(Dreams.titles(grid, R.id.gv).endsWith("海边小屋2,海边小屋1,山里学校"));
        // 城市花园 has 海 in neither its name nor its introduction.
        assertFalse(Dreams.titles(grid, R.id.gv).contains("城市花园"));
        TestBed.clickRow(grid, R.id.gv, 0);
        assertEquals("海边小屋26", Dreams.dreamOf(d.bed.next(SubActivity.class)).getStrDreamName());
    }
}
