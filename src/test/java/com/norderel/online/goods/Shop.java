package com.norderel.online.goods;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.dream.FirstFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.me.MeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the micro-shop tests share: users, goods published through the app, the user's clicks. */
class Shop {
    final TestBed bed;

    /** A new stand-in; the device knows where it is (30.005, 120.0). */
    Shop() throws IOException {
        bed = TestBed.start();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.005);
        here.setLongitude(120.0);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    Store.User user(String mobile) {
        return bed.user(mobile, "secret1");
    }

    /** A user with a pay password (123456) and money (fen). */
    Store.User buyer(String mobile, long fen) {
        Store.User user = user(mobile);
        user.payPassword = "123456";
        user.money = fen;
        return user;
    }

    /** Buys the goods at that row of the list: number, contact, pay password. */
    SubActivity buy(MainActivity main, int row, int number) {
        openDetail(main, row).findViewById(R.id.bt_buy).performClick();
        SubActivity page = bed.next(SubActivity.class);
        TestBed.type(page, R.id.et_num, String.valueOf(number));
        TestBed.type(page, R.id.et_input_name, "李四");
        TestBed.type(page, R.id.et_input_phone, "13900000000");
        TestBed.type(page, R.id.et_address, "杭州市西湖区1号");
        pay(page);
        return page;
    }

    /** The buy page's submit and the pay password typed into the dialog that asks for it. */
    void pay(SubActivity page) {
        page.findViewById(R.id.bt_submit).performClick();
        TestBed.type(ShadowDialog.getLatestDialog(), R.id.inputView, "123456");
        bed.settle();
        bed.advance(500);
    }

    MainActivity login(Store.User user) {
        return bed.loggedIn(user, "secret1");
    }

    /** The goods the stand-in holds, by name. */
    Map<String, Object> goods(String name) {
        for (Map<String, Object> row : bed.backend.store.table("goods").values()) {
            if (name.equals(row.get("strGoodsName"))) {
                return row;
            }
        }
        return null;
    }

    /** The publish menu's micro-shop item, the form filled in with one picture and the place, submitted. */
    SubActivity publish(MainActivity main, String name, String price) throws IOException {
        SubActivity page = openPublish(main);
        TestBed.type(page, R.id.et_name_detail, name);
        TestBed.type(page, R.id.et_price, price);
        TestBed.type(page, R.id.et_introduce, name + "，手工制作");
        page.findViewById(R.id.cb_position).performClick();
        TestBed.addPicture(page);
        page.findViewById(R.id.bt_submit).performClick();
        bed.settle();
        return page;
    }

    /** The publish menu's micro-shop item. */
    SubActivity openPublish(MainActivity main) {
        main.findViewById(R.id.rl_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tiny_create).performClick();
        return bed.next(SubActivity.class);
    }

    /** An item of the Me tab. */
    SubActivity openMe(MainActivity main, int item) {
        main.findViewById(R.id.rl_bottom_bar_me).performClick();
        bed.settle();
        TestBed.tab(main, MeFragment.class).findViewById(item).performClick();
        return bed.next(SubActivity.class);
    }

    /** The home tab's micro-shop list and the detail of its goods at that row. */
    SubActivity openDetail(MainActivity main, int row) {
        main.findViewById(R.id.rl_bottom_bar_dream).performClick();
        bed.settle();
        TestBed.tab(main, FirstFragment.class).findViewById(R.id.rl_tiny_create).performClick();
        SubActivity list = bed.next(SubActivity.class);
        TestBed.clickRow(list, R.id.lv, row);
        return bed.next(SubActivity.class);
    }

}
