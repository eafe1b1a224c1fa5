/*
 * Drives the account screens of a logged-in user through Robolectric against TestBed's backend,
 * then checks both the backend's records and the app's local state. Each test starts a fresh
 * TestBed, creates a user in the backend store and logs it in. It then opens a page through
 * SubActivity with a FragmentID extra, clicks through the form and waits on bed.until for the
 * asynchronous result. Three helpers are shared: page builds the launch intent, assertLoggedOut
 * checks the login flag, the backend sessions and the return to MainActivity, and meTabShown looks
 * for a visible MeFragment.
 */
package com.norderel.online.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.account.LoginActivity;
import com.norderel.online.ui.me.MeFragment;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.view.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Crypto;
import standin.Store;
import standin.WeChatApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The logged-in account: password change, logout, unbinding, real-name certification, the refresh at start. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void changingThePasswordLogsOut() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = bed.user("13800000007", "secret7");
        bed.loggedIn(user, "secret7");
        SubActivity settings = page(bed, 14);
        settings.findViewById(R.id.rl_modify_psw).performClick();
        SubActivity modify = bed.next(SubActivity.class);
        ((EditText) modify.findViewById(R.id.et_old_psw)).setText("secret7");
        ((EditText) modify.findViewById(R.id.et_new_psw)).setText("better7");
        ((EditText) modify.findViewById(R.id.et_again_psw)).setText("better7");
        modify.findViewById(R.id.bt_submit).performClick();
        // The submit goes through a request, so the test waits on the login flag instead of
        // asserting at once, and the password is checked only after logout has happened.
        bed.until(() -> !OnLineApp.isLoggedIn());
        // Passwords are stored as the hash of the user's salt followed by the plain text, so a
        // match here shows that "better7" was saved in place of "secret7".
        assertEquals(Crypto.hash(user.salt + "better7"), user.passwordHash);
        assertLoggedOut(bed);
    }

    @Test
    public void loggingOutEndsTheSessionAndRestarts() throws Exception {
        TestBed bed = TestBed.start();
        bed.loggedIn(bed.user("13800000008", "secret8"), "secret8");
        SubActivity settings = page(bed, 14);
        settings.findViewById(R.id.rl_exit_account).performClick();
        // Logout is confirmed through the ConfirmDialog that the click opens, by pressing its yes
        // button.
        TestBed.dialog(ConfirmDialog.class).findViewById(R.id.tv_yes).performClick();
        bed.until(() -> !OnLineApp.isLoggedIn());
        assertLoggedOut(bed);
        // Logging out must leave the guide flag in the preferences set.
        assertTrue("the guide is not shown again", PrefsUtil.getBooleanByRes(R.string.GUIDE_IS_HAD));
    }

    @Test
    public void unbindingTheThirdPartyAccountLogsOut() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = bed.user("13800000009", "secret9");
        // Binding the WeChat openid before signing in lets ThirdLoginTest.signIn reach
        // MainActivity without passing through the bind screen.
        user.bound.put("WECHAT", bed.backend.module(WeChatApi.class).openid("张三"));
        LoginActivity login = bed.launch(LoginActivity.class, null);
        ThirdLoginTest.signIn(bed, login, "com.tencent.mm");
        bed.until(login::isFinishing);
        bed.next(MainActivity.class);
        SubActivity settings = page(bed, 14);
        settings.findViewById(R.id.rl_cancel_bound).performClick();
        TestBed.dialog(ConfirmDialog.class).findViewById(R.id.tv_yes).performClick();
        bed.until(() -> !OnLineApp.isLoggedIn());
        // Unbinding leaves the user's bound map empty and also ends the login.
        assertTrue(user.bound.isEmpty());
        assertFalse(OnLineApp.isLoggedIn());
        bed.next(MainActivity.class);
    }

    @Test
    public void realNameCertificationTakesChineseNamesOnly() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = bed.user("13800000010", "secret10");
        bed.loggedIn(user, "secret10");
        SubActivity page = page(bed, 58);
        EditText name = (EditText) page.findViewById(R.id.et_auth_name);
        name.setText("Tom");
        page.findViewById(R.id.bt_confirm).performClick();
        // The English name is refused right after the click, with no wait on the bed.
        assertEquals(page.getString(R.string.auth_name_must_be_chinese), ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        page.findViewById(R.id.bt_confirm).performClick();
        // The accepted name goes through the server, so the success toast is awaited before the
        // stored values are read.
        bed.until(() -> ShadowToast.showedToast(page.getString(R.string.success_certification_name)));
        // The name is kept in two places: the server-side profile under strAuthName and the local
        // preferences.
        assertEquals("张三", user.profile.get("strAuthName"));
        assertEquals("张三", PrefsUtil.getStringByRes(R.string.OnLine_AUTH_NAME));
    }

    @Test
    public void atStartTheProfileIsRefreshedAndTheLocationReported() throws Exception {
        TestBed bed = TestBed.start();
        // The device location is set before the app starts, so the report made at start can carry
        // it.
        TestBed.device(31.23, 121.47);
        Store.User user = bed.user("13800000011", "secret11");
        bed.loggedIn(user, "secret11");
        // The balance changes after login and before startApp, so the value read later can only
        // come from the refresh at start: 1250 in the store is expected as "12.50", that is,
        // divided by 100 with two decimals.
        user.money = 1250;

        MainActivity main = bed.startApp();
        // A single wait covers both results: the location reaching the backend and the Me tab
        // being visible.
        bed.until(() -> user.located && meTabShown(main));
        assertEquals("12.50", PrefsUtil.getStringByRes(R.string.SURPLUS_MONEY));
        assertEquals(31.23, user.lat, 1e-9);
        assertEquals(121.47, user.lng, 1e-9);
    }

    /** With no real name yet, the refreshed profile sends the user to the Me tab, and it stays after the start-up timer. */
    static boolean meTabShown(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // A null fragment list is treated as empty, so the method then returns false.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (f instanceof MeFragment && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    static SubActivity page(TestBed bed, int id) {
        // SubActivity decides from the "FragmentID" extra which page it shows, as with the 14 and
        // 58 used above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtra("FragmentID", id);
        return bed.launch(SubActivity.class, intent);
    }

    static void assertLoggedOut(TestBed bed) {
        assertFalse(OnLineApp.isLoggedIn());
        // An empty session table shows that the logout reached the server and did not only clear
        // the local flag.
        assertTrue(bed.backend.store.sessions.isEmpty());
        // After logout the app has to start MainActivity again.
        bed.next(MainActivity.class);
    }
}
