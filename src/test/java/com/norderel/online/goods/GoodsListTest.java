/*
 * Browses goods as a second user after the seller has published: the home tab's micro-shop
 * section, the full list with a distance on each row, and the search page. A second case clears
 * every location fix and then stops the backend. It checks that the list still loads and that a
 * failed pull-to-refresh leaves the rows already shown.
 */
package com.norderel.online.goods;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.dream.FirstFragment;
import com.norderel.online.ui.goods.TinyCreateListFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's micro-shop page, the full goods list with distances (or without a fix), and the goods search. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Test
    public void browseAndSearchGoods() throws Exception {
        Shop shop = new Shop();
        Store.User seller = shop.user("13800000001");
        MainActivity main = shop.login(seller);
        shop.publish(main, "竹编篮子", "12.5");
        shop.publish(main, "陶瓷茶杯", "30");
        // The browsing is done as a different user from the seller.
        main = shop.login(shop.user("13800000002"));
        seller.lat = 30.0;   // where the seller is now
        seller.lng = 120.0;

        main.findViewById(R.id.rl_bottom_bar_dream).performClick();
        shop.bed.settle();
        // The fourth button of the home page's radio group switches its list to micro-shop goods.
        View first = TestBed.tab(main, FirstFragment.class);
        ((ViewGroup) first.findViewById(R.id.radioGroup)).getChildAt(3).performClick();
        shop.bed.settle();
        ListView home = (ListView) first.findViewById(R.id.lv_tiny_create);
        assertEquals(2, home.getCount());
        // Newest first: the goods published second heads the list.
        assertEquals("陶瓷茶杯", TestBed.text(home.getAdapter().getView(0, null, home), R.id.tv_title));

        first.findViewById(R.id.rl_tiny_create).performClick();
        SubActivity list = shop.bed.next(SubActivity.class);
        assertEquals(2, ((ListView) list.findViewById(R.id.lv)).getCount());
        // The device is at latitude 30.005 and the seller at 30.0, on the same longitude; 0.005°
        // of latitude is about 556 m, inside the 600 m band.
        assertEquals("距离600米以内", TestBed.text(TestBed.row(list, R.id.lv, 1), R.id.tv_distance));

        list.findViewById(R.id.rl_search).performClick();
        SubActivity search = shop.bed.next(SubActivity.class);
        // The search matches a single character of the name, so only one of the two goods comes
        // back.
        TestBed.type(search, R.id.et_search, "茶");
        search.findViewById(R.id.bt_search).performClick();
        shop.bed.settle();
        assertEquals(1, ((ListView) search.findViewById(R.id.lv)).getCount());
        TestBed.clickRow(search, R.id.lv, 0);
        assertEquals("陶瓷茶杯", TestBed.text(shop.bed.next(SubActivity.class), R.id.tv_title));
    }

    @Test
    public void withNoFixTheListLoadsAndAFailedReloadKeepsIt() throws Exception {
        Shop shop = new Shop();
        // Every provider's last known location is cleared, overriding the fix Shop set, so the
        // list must load without one.
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : device.getAllProviders()) {
            shadowOf(device).setLastKnownLocation(provider, null);
        }
        MainActivity main = shop.login(shop.user("13800000001"));
        shop.publish(main, "竹编篮子", "12.5");
        main.findViewById(R.id.rl_bottom_bar_dream).performClick();
        shop.bed.settle();
        TestBed.tab(main, FirstFragment.class).findViewById(R.id.rl_tiny_create).performClick();
        SubActivity list = shop.bed.next(SubActivity.class);
        assertEquals(1, ((ListView) list.findViewById(R.id.lv)).getCount());

        // With the backend stopped the refresh request fails, and the rows from the first load
        // must stay.
        shop.bed.backend.stop();
        ((TinyCreateListFragment) TestBed.fragment(list)).onHeaderRefresh((PullToRefreshView) list.findViewById(R.id.p2rv));
        shop.bed.settle();
        assertEquals(1, ((ListView) list.findViewById(R.id.lv)).getCount());
    }
}
