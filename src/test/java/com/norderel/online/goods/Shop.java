package com.norderel.online.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Pic;
import com.norderel.online.ui.dream.FirstFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.me.MeFragment;
import com.norderel.online.util.picselector.PicSelectorActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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
        type(page, R.id.et_num, String.valueOf(number));
        type(page, R.id.et_input_name, "李四");
        type(page, R.id.et_input_phone, "13900000000");
        type(page, R.id.et_address, "杭州市西湖区1号");
        pay(page);
        return page;
    }

    /** The buy page's submit and the pay password typed into the dialog that asks for it. */
    void pay(SubActivity page) {
        page.findViewById(R.id.bt_submit).performClick();
        type(ShadowDialog.getLatestDialog(), R.id.inputView, "123456");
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
        type(page, R.id.et_name_detail, name);
        type(page, R.id.et_price, price);
        type(page, R.id.et_introduce, name + "，手工制作");
        page.findViewById(R.id.cb_position).performClick();
        addPicture(page);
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
        tab(main, MeFragment.class).findViewById(item).performClick();
        return bed.next(SubActivity.class);
    }

    /** The home tab's micro-shop list and the detail of its goods at that row. */
    SubActivity openDetail(MainActivity main, int row) {
        tab(main, FirstFragment.class).findViewById(R.id.rl_tiny_create).performClick();
        SubActivity list = bed.next(SubActivity.class);
        clickRow(list, R.id.lv, row);
        return bed.next(SubActivity.class);
    }

    /** The intent of the last activity the app started (not launched). */
    Intent started() {
        Intent last = null;
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /** The view of the screen's fragment of that class. */
    static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return tab.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The add cell of the picture grid, "pick a photo", and the picture selector's answer. */
    void addPicture(SubActivity page) throws IOException {
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.gv_pic);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list);
        sheet.performItemClick(null, 1, 1);
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, 1, 2, 3});
        }
        Pic pic = new Pic();
        pic.setStrFilePath(file.getPath());
        ArrayList<Pic> pics = new ArrayList<>();
        pics.add(pic);
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PicSelectorActivity.RESULT_LIST_KEY, pics));
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The view of a row of a list or grid of the page, as its adapter makes it. */
    static View rowView(Activity page, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) page.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** A tap on a row of a list of the page. */
    static void clickRow(Activity page, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) page.findViewById(listId);
        list.performItemClick(rowView(page, listId, position), position, position);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
