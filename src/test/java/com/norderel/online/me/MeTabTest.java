/*
 * openMe taps the me tab, settles, and returns MeFragment's view; the other me-tab tests use it as
 * their way in. The test seeds profile fields and a pay password before logging in. It then checks
 * the name, points, gender icon and avatar viewer. Last, it taps each entry and reads the intent
 * it started: SubActivity with a FragmentID and, for the dream lists, a dream type.
 */
package com.norderel.online.me;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.me.MeDreamFragment;
import com.norderel.online.ui.me.MeFragment;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** The me tab, shown: its view. */
    static View openMe(TestBed bed, MainActivity main) {
        main.findViewById(R.id.rl_bottom_bar_me).performClick();
        bed.settle();
        // The settle lets the tab switch finish, so the view returned is MeFragment's.
        return TestBed.tab(main, MeFragment.class);
    }

    @Test
    public void meTabShowsTheProfileAndOpensItsEntries() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = bed.user("13800000001", "secret1");
        u.profile.put("strRealName", "张三");
        u.profile.put("nGender", 2);
        u.profile.put("nIntegral", 15);
        u.profile.put("strAvatar", bed.backend.baseUrl + "files/a.jpg");
        u.payPassword = "123456";
        MainActivity main = bed.loggedIn(u, "secret1");
        View me = openMe(bed, main);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("15", ((TextView) main.findViewById(R.id.tv_integral)).getText().toString());
        // nGender 2 shows the woman_white icon.
        assertEquals(R.drawable.woman_white, shadowOf(((ImageView) main.findViewById(R.id.iv_gender)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.sdv_surface).performClick();
        PhotoViewActivity photo = bed.next(PhotoViewActivity.class);
        // The photo viewer gets the avatar's address as its only image.
        assertArrayEquals(new String[]{u.avatar()}, photo.getIntent().getStringArrayExtra(PhotoViewActivity.EXTRA_IMAGE_URLS));

        // each entry opens its page in SubActivity (FragmentID, and the dream list's type)
        int[][] entries = {{R.id.iv_edit_user_info, 3, 0}, {R.id.rl_me_setting, 14, 0},
                {R.id.rl_my_dream, 13, MeDreamFragment.TYPE_PUBLISH}, {R.id.rl_support_dream, 13, MeDreamFragment.TYPE_SUPPORT},
                {R.id.rl_participate_dream, 13, MeDreamFragment.TYPE_PARTICIPATE}, {R.id.rl_attention_dream, 73, 0},
                {R.id.iv_my_qr_code, 22, 0}, {R.id.rl_wallet, 46, 0}, {R.id.rl_my_daily, 29, 0},
                {R.id.rl_tiny_create, 63, 0}, {R.id.rl_support_tiny_create, 64, 0}};
        Application app = RuntimeEnvironment.getApplication();
        // Each row is {view to tap, expected FragmentID, expected dream type}; 0 in the last slot
        // means the page is started without a dream type.
        for (int[] entry : entries) {
            me.findViewById(entry[0]).performClick();
            // Taking the next started activity removes it, so each tap is checked against its own
            // intent only.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(SubActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(entry[1], started.getIntExtra("FragmentID", 0));
            // An absent dream type reads as the default 0, which matches the rows that expect
            // none.
            assertEquals(entry[2], started.getIntExtra(MeDreamFragment.PREF_DREAM_TYPE, 0));
        }
    }
}
