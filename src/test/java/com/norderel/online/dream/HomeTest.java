/*
 * Fills the backend with a banner ad, two placed users and five dreams, places the device next to
 * one user, and starts the app. It checks the home tab's banner, category pager and hot, new and
 * nearby lists. It then follows each entry point they offer: more, a row, a category, the banner,
 * the create page, and the dream market with its hot more. A header pull at the end must reload
 * the category pager after a new category gains a dream.
 */
package com.norderel.online.dream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.dream.FirstFragment;
import com.norderel.online.ui.dream.HotFragment;
import com.norderel.online.ui.dream.NearByFragment;
import com.norderel.online.ui.dream.NewFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.WebViewActivity;
import com.norderel.online.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Json;
import standin.SettingApi;
import standin.Store;

import static org.junit.Assert.assertEquals;

/** The home tab: ad banner, category grid, hot/new/nearby lists and their "more". */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsBannerCategoriesAndLists() throws Exception {
        Dreams d = new Dreams();
        // The ad image is a kept three-byte file; only its strUrl is checked, when the banner is
        // tapped.
        d.bed.backend.module(SettingApi.class).ads.add(Json.obj("strImage",
                d.bed.backend.store.keepFile(d.bed.backend.baseUrl, new byte[]{1, 2, 3}), "strUrl", "http://ad.example/"));
        Store.User near = d.user("13800000001", "李四");
        Dreams.place(near, 31.2300, 121.4700);
        Store.User far = d.user("13800000002", "王五");
        Dreams.place(far, 39.90, 116.40);
        Map<String, Object> farDream = d.dream(far, "远方", 2);
        // The four near dreams are created after farDream, so the new list shows them newest first
        // with far's dream last.
        for (int i = 1; i <= 4; i++) {
            d.dream(near, "近处" + i, 1);
        }
        // This single follow is all that sets farDream apart from the near dreams, and the hot
        // list puts it first.
        d.bed.backend.store.insert("dream_follow", "nID", "nDreamID", farDream.get("nDreamID"), "nUserID", near.id);
        // The device is 0.0001 degrees from near on each axis, while far is several degrees away.
        TestBed.device(31.2301, 121.4701);

        MainActivity main = d.bed.startApp();
        d.bed.advance(1500);
        View home = TestBed.tab(main, FirstFragment.class);
        assertEquals("远方,近处4,近处3,近处2,近处1", Dreams.titles(TestBed.tab(main, HotFragment.class), R.id.lv_hotdream_create));
        assertEquals("近处4,近处3,近处2,近处1,远方", Dreams.titles(TestBed.tab(main, NewFragment.class), R.id.lv_newdream_create));
        ((RadioGroup) home.findViewById(R.id.radioGroup)).getChildAt(2).performClick();
        d.bed.settle();
        View nearby = TestBed.tab(main, NearByFragment.class);
        assertEquals("近处4,近处3,近处2,近处1,远方", Dreams.titles(nearby, R.id.lv_neardream_create));

        // "more" of the nearby list, a dream of it, a category, the banner
        nearby.findViewById(R.id.rl_near_more_again).performClick();
        SubActivity list = d.bed.next(SubActivity.class);
        // The nearby more opens the list page with dream_type 14785, the same type ListsTest uses
        // for its nearby list.
        assertEquals(14785, list.getIntent().getIntExtra("dream_type", 0));
        // Row 4 is the last of five rows, which is far's dream.
        TestBed.clickRow(nearby, R.id.lv_neardream_create, 4);
        assertEquals("远方", Dreams.dreamOf(d.bed.next(SubActivity.class)).getStrDreamName());
        // The pager lists the two categories that have dreams, 1 and 2; after 远方二 is added in
        // category 3, the pull brings a third.
        assertEquals("科技,教育", Dreams.texts(home.findViewById(R.id.vp), R.id.tv));
        // find climbs to the clickable ancestor of the label, because the label itself may not
        // take the tap.
        Dreams.find(home.findViewById(R.id.vp), "教育").performClick();
        SubActivity category = d.bed.next(SubActivity.class);
        // 教育 is category 2, the category farDream was created in.
        assertEquals(2, category.getIntent().getIntExtra("dream_type", 0));
        assertEquals("教育", category.getIntent().getStringExtra("dream_title"));
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.vp_pic);
        banner.getChildAt(0).findViewById(R.id.sdv).performClick();
        assertEquals("http://ad.example/", d.bed.next(WebViewActivity.class).getIntent().getStringExtra("url"));

        home.findViewById(R.id.rl_tiny_create).performClick();
        // The create button must start page 60.
        d.bed.page(60);

        // the dream market page
        home.findViewById(R.id.rl_dream).performClick();
        SubActivity market = d.bed.next(SubActivity.class);
        // Each market grid shows four entries. Hot drops 近处1, while newest and nearby both drop
        // the oldest dream, 远方.
        assertEquals("远方,近处4,近处3,近处2", Dreams.titles(market.getWindow().getDecorView(), R.id.gv_hot));
        assertEquals("近处4,近处3,近处2,近处1", Dreams.titles(market.getWindow().getDecorView(), R.id.gv_newest));
        assertEquals("近处4,近处3,近处2,近处1", Dreams.titles(market.getWindow().getDecorView(), R.id.gv_nearby));
        market.findViewById(R.id.rl_hot).performClick();
        assertEquals(87985, d.bed.next(SubActivity.class).getIntent().getIntExtra("dream_type", 0));

        // a pull on the home tab loads it again
        d.dream(far, "远方二", 3);
        ((PullToRefreshView) home.findViewById(R.id.p2rvf)).startHeaderRefresh();
        d.bed.settle();
        // The dream added after the tab loaded appears only because the pull reloaded the
        // categories.
        assertEquals("科技,教育,公益", Dreams.texts(home.findViewById(R.id.vp), R.id.tv));
    }
}
