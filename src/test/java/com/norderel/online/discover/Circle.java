package com.norderel.online.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Pic;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.picselector.PicSelectorActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.DiaryApi;
import standin.DreamApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the diary, dream-circle and ranking tests share. */
final class Circle {
    static final byte[] JPEG = jpeg();

    private Circle() {
    }

    /** A small real picture, as a camera or the album hands it over. */
    private static byte[] jpeg() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A certified user with an active dream of their own. */
    static Store.User dreamer(TestBed bed, String mobile, String name) {
        Store.User user = bed.user(mobile, "secret1");
        user.profile.put("strRealName", name);
        user.profile.put("strAuthName", name);
        bed.backend.module(DreamApi.class).newDream(user, name + "的梦想", 1, 5);
        return user;
    }

    static Map<String, Object> diary(TestBed bed, Store.User author, String gain, int pictures) {
        List<byte[]> files = new ArrayList<>(Collections.nCopies(pictures, JPEG));
        return bed.backend.module(DiaryApi.class).addDiary(author, (Integer) author.profile.get("nDreamID"), gain, files);
    }

    static void friends(TestBed bed, Store.User a, Store.User b) {
        bed.backend.store.insert("friend", "nID", "nUserID", a.id, "nFriendID", b.id, "nFriendStatus", 1, "strRemark", "");
        bed.backend.store.insert("friend", "nID", "nUserID", b.id, "nFriendID", a.id, "nFriendStatus", 1, "strRemark", "");
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The SubActivity page the app opened next, after checking its FragmentID. */
    static SubActivity page(TestBed bed, int fragmentId) {
        SubActivity page = bed.next(SubActivity.class);
        assertEquals(fragmentId, page.getIntent().getIntExtra("FragmentID", 0));
        return page;
    }

    /** The next page the app asked for, not opened: its intent. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the picture grid's add cell, picks "from the album" and hands back one picture. */
    static void addPicture(Activity page) throws IOException {
        android.widget.GridView grid = (android.widget.GridView) page.findViewById(R.id.gv_pic);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list);
        sheet.performItemClick(null, 1, 1);
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JPEG);
        }
        Pic pic = new Pic();
        pic.setStrFilePath(file.getPath());
        ArrayList<Pic> pics = new ArrayList<>();
        pics.add(pic);
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PicSelectorActivity.RESULT_LIST_KEY, pics));
    }
}
