/*
 * Checks the diary publishing page opened from the publish menu. One test writes text and two
 * pictures, backs out keeping a draft, reopens to find the draft, publishes it, and finds the
 * field empty afterwards. The other tests cover cancelled camera shots, a user without an auth
 * name who is sent to real-name certification and whose post the server refuses, and a user
 * without a dream whose diary is stored with dream id 0. openFromMenu is the shared way into the
 * page.
 */
package com.norderel.online.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F20: publishing a diary for my dream, from the publish menu. */
@RunWith(RobolectricTestRunner.class)
public class PublishDailyTest {

    /**
     * The publish button opens a dialog, and its diary entry starts the publishing page.
     */
    static SubActivity openFromMenu(TestBed bed, MainActivity main) {
        main.findViewById(R.id.rl_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_diary).performClick();
        return bed.page(20);
    }

    @Test
    public void aDiaryWithTwoPicturesIsPublishedAndADraftIsKeptOnBack() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = Circle.dreamer(bed, "13800000011", "张三");
        MainActivity main = bed.loggedIn(u, "secret1");
        SubActivity page = openFromMenu(bed, main);
        assertEquals("张三的梦想", TestBed.text(page, R.id.tv_dream_name_detail));

        // Submitting with no text is refused on the page with a toast.
        page.findViewById(R.id.bt_submit).performClick();
        assertTrue(ShadowToast.showedToast("请填写日记收获"));

        ((EditText) page.findViewById(R.id.et_harvest)).setText("今天跑了五公里");
        TestBed.addPicture(page);
        TestBed.addPicture(page);
        // Back with unsaved text and pictures asks whether to keep a draft; confirming finishes
        // the page.
        page.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否将日记保存为草稿？", TestBed.text(ask, R.id.tv_msg));
        ask.findViewById(R.id.tv_yes).performClick();
        assertTrue(page.isFinishing());

        page = openFromMenu(bed, main);
        // The reopened page restores the draft text, and its two pictures go out with the submit.
        assertEquals("今天跑了五公里", TestBed.text(page, R.id.et_harvest));
        page.findViewById(R.id.bt_submit).performClick();
        bed.settle();
        assertTrue(ShadowToast.showedToast("日记发布成功"));
        assertTrue(page.isFinishing());
        List<Map<String, Object>> diaries = bed.backend.store.rows("diary", "nUserID", u.id);
        assertEquals(1, diaries.size());
        assertEquals("今天跑了五公里", diaries.get(0).get("strGain"));
        assertEquals(u.profile.get("nDreamID"), diaries.get(0).get("nDreamID"));
        // The stored diary carries both pictures and the user's dream id.
        assertEquals(2, ((List<?>) diaries.get(0).get("imageList")).size());

        page = openFromMenu(bed, main);
        // A published draft is not restored the next time the page opens.
        assertEquals("", TestBed.text(page, R.id.et_harvest));
    }

    @Test
    public void theCameraStillOpensAfterShotsThatWereCancelled() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = Circle.dreamer(bed, "13800000014", "王五");
        SubActivity page = openFromMenu(bed, bed.loggedIn(u, "secret1"));
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.gv_pic);
        // Nine times over, the first grid cell and the first sheet option must still start an
        // image-capture intent, even though every earlier shot was cancelled.
        for (int shot = 0; shot < 9; shot++) {
            grid.performItemClick(null, 0, 0);
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list)).performItemClick(null, 0, 0);
            Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
        }
    }

    @Test
    public void withoutACertifiedNameTheRealNamePageOpensAndTheServerRefuses() throws Exception {
        TestBed bed = TestBed.start();
        // No auth name is set, so this user counts as uncertified.
        Store.User u = bed.user("13800000012", "secret1");
        MainActivity main = bed.loggedIn(u, "secret1");
        SubActivity page = openFromMenu(bed, main);
        assertTrue(ShadowToast.showedToast("请先完成实名认证"));
        // The real-name page is expected to open, but the publish page stays usable underneath it.
        bed.page(58);
        ((EditText) page.findViewById(R.id.et_harvest)).setText("想写点什么");
        page.findViewById(R.id.bt_submit).performClick();
        bed.settle();
        // The backend refuses the post from an uncertified user, so no diary row is stored.
        assertTrue(bed.backend.store.rows("diary", "nUserID", u.id).isEmpty());
    }

    @Test
    public void withNoDreamTheDreamNameIsHiddenAndTheDiaryIsForNone() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = bed.user("13800000013", "secret1");
        // The auth name alone certifies the user, but no dream is created for them.
        u.profile.put("strAuthName", "李四");
        MainActivity main = bed.loggedIn(u, "secret1");
        SubActivity page = openFromMenu(bed, main);
        assertEquals(View.GONE, page.findViewById(R.id.tv_dream_name_detail).getVisibility());
        ((EditText) page.findViewById(R.id.et_harvest)).setText("还没有梦想");
        page.findViewById(R.id.bt_submit).performClick();
        bed.settle();
        // With no dream, the diary is stored with dream id 0.
        assertEquals(0, bed.backend.store.rows("diary", "nUserID", u.id).get(0).get("nDreamID"));
    }
}
