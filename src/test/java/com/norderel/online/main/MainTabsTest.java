/*
 * Checks which fragment MainActivity shows in content_frame as the bottom-bar tabs are tapped,
 * first logged out and then logged in. Logged out, each tab but the home tab raises LoginDialog
 * and leaves FirstFragment showing; cancel closes the dialog, and its login button starts
 * LoginActivity. Logged in, each tab swaps in its own fragment, and the publish button opens
 * MoreMenuPopup, whose dream-bag row starts SubActivity. shownTab reads the fragment manager and
 * also asserts that at most one fragment in the frame is visible.
 */
package com.norderel.online.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.discover.DiscoverFragment;
import com.norderel.online.ui.dream.FirstFragment;
import com.norderel.online.ui.friend.MessageFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.account.LoginActivity;
import com.norderel.online.ui.me.MeFragment;
import com.norderel.online.view.LoginDialog;
import com.norderel.online.view.MoreMenuPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's four tabs and the publish menu, behind the login gate. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void loggedOutTheHomeTabShowsAndOtherTabsAskToLogIn() throws Exception {
        TestBed bed = TestBed.start();
        MainActivity main = bed.startApp();
        // MainActivity adds its first tab after it starts, so the test waits for a visible
        // fragment before checking which one it is.
        bed.until(() -> shownTab(main) != null);
        assertEquals(FirstFragment.class, shownTab(main));

        for (int tab : new int[]{R.id.rl_bottom_bar_friend, R.id.rl_bottom_bar_discover, R.id.rl_bottom_bar_me}) {
            main.findViewById(tab).performClick();
            bed.settle();
            assertEquals(FirstFragment.class, shownTab(main));
            // Cancelling each dialog before the next tap means only one LoginDialog is open when
            // the next tab is tried.
            TestBed.dialog(LoginDialog.class).findViewById(R.id.btn_cancel).performClick();
        }
        main.findViewById(R.id.rl_bottom_bar_me).performClick();
        TestBed.dialog(LoginDialog.class).findViewById(R.id.bt_login).performClick();
        bed.next(LoginActivity.class);
    }

    @Test
    public void loggedInEveryTabAndThePublishMenuOpen() throws Exception {
        TestBed bed = TestBed.start();
        MainActivity main = bed.loggedIn(bed.user("13800000001", "secret1"), "secret1");
        bed.until(() -> shownTab(main) != null);
        // The home tab comes last, so the test also proves FirstFragment can be shown again after
        // the other tabs.
        int[] tabs = {R.id.rl_bottom_bar_friend, R.id.rl_bottom_bar_discover, R.id.rl_bottom_bar_me, R.id.rl_bottom_bar_dream};
        Class<?>[] fragments = {MessageFragment.class, DiscoverFragment.class, MeFragment.class, FirstFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            bed.settle();
            assertEquals(fragments[i], shownTab(main));
        }

        main.findViewById(R.id.rl_publish).performClick();
        Dialog menu = TestBed.dialog(MoreMenuPopup.class);
        menu.findViewById(R.id.ll_dream_bag).performClick();
        assertTrue(!menu.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), started.getComponent().getClassName());
        // FragmentID picks the page SubActivity hosts; a missing extra reads as the default 0 and
        // fails the check.
        assertEquals(18, started.getIntExtra("FragmentID", 0));
    }

    /**
     * Returns the class of the one visible fragment in content_frame, or null while none is shown
     * yet.
     */
    static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        // The support fragment manager can return null before anything is added; that is treated
        // as no fragments.
        for (Fragment f : added == null ? new ArrayList<Fragment>() : added) {
            // Null slots and fragments in other containers are skipped; only a visible one in
            // content_frame counts.
            if (f != null && f.getId() == R.id.content_frame && f.isVisible()) {
                // Finding a second visible fragment in the frame fails the test.
                assertEquals("one tab at a time", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
