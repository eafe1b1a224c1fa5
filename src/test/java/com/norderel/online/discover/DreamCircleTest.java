/*
 * Checks the dream circle page opened from the discover tab. The feed shows the user's own diaries
 * and their friends' diaries, but not a stranger's. The header's background can be replaced
 * through the gallery-then-crop flow, and the uploaded URL is stored both on the backend profile
 * and in preferences. openCircle is shared with the other discover tests as the way into the page.
 */
package com.norderel.online.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F11 from the discover tab: my friends' diaries and mine, and a new background picture. */
@RunWith(RobolectricTestRunner.class)
public class DreamCircleTest {

    /**
     * The discover tab is settled before its circle entry is clicked, because that entry lives in
     * the tab's loaded content.
     */
    static SubActivity openCircle(TestBed bed, MainActivity main) {
        main.findViewById(R.id.rl_bottom_bar_discover).performClick();
        bed.settle();
        main.findViewById(R.id.rl_dream_circle).performClick();
        return bed.page(11);
    }

    @Test
    public void theCircleShowsFriendsDiariesAndTakesANewBackground() throws Exception {
        TestBed bed = TestBed.start();
        Store.User a = Circle.dreamer(bed, "13800000031", "张三");
        Store.User b = Circle.dreamer(bed, "13800000032", "李四");
        Store.User c = Circle.dreamer(bed, "13800000033", "王五");
        bed.befriend(a, b);
        Circle.diary(bed, a, "我的日记", 0);
        Circle.diary(bed, b, "朋友的日记", 1);
        Circle.diary(bed, c, "陌生人的日记", 0);

        SubActivity page = openCircle(bed, bed.loggedIn(a, "secret1"));
        ListView feed = (ListView) page.findViewById(R.id.lv);
        // Header plus two diaries: C is not A's friend, so C's diary is left out.
        assertEquals(3, feed.getAdapter().getCount());
        // Feed is newest first below the header, so B's diary comes before A's earlier one.
        assertEquals("朋友的日记", TestBed.text(feed.getAdapter().getView(1, null, feed), R.id.tv_daily_detail));
        assertEquals("我的日记", TestBed.text(feed.getAdapter().getView(2, null, feed), R.id.tv_daily_detail));
        View header = feed.getAdapter().getView(0, null, feed);
        // The empty-state text stays hidden because the feed has diaries.
        assertEquals(View.GONE, header.findViewById(R.id.tv_empty).getVisibility());

        header.findViewById(R.id.sdv_background).performClick();
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list);
        // The second sheet option starts a gallery pick for a result, and the result is then sent
        // to a crop step.
        sheet.performItemClick(null, 1, 1);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picked URI needs a registered stream so that the page can read the picture through
        // its content resolver.
        shadowOf(page.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(TestBed.JPEG));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        // The crop result carries the bitmap in the data extra, which the page uploads.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        bed.settle();
        assertTrue(ShadowToast.showedToast("背景上传成功"));
        String url = (String) a.profile.get("strBackground");
        // The uploaded background must be served from the backend's files path and must match the
        // URL kept in preferences.
        assertTrue(url, url.startsWith(bed.backend.baseUrl + "files/"));
        assertEquals(url, PrefsUtil.getStringByRes(R.string.OnLine_Back_Ground));
    }
}
