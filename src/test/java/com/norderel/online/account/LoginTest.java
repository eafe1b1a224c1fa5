/*
 * Walks the phone-and-password login screen from empty fields to a wrong password and then the
 * right one. It checks what a successful login leaves behind: the logged-in user id, the real name
 * and a friend's remark copied into the preferences, and a backend session. It ends by reopening
 * the login screen to see both fields filled again.
 */
package com.norderel.online.account;

import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.account.LoginActivity;
import com.norderel.online.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password: getsalt -> login -> getuserinfo -> remarks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInRefusesBadInputThenSucceedsAndIsPrefilledNextTime() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = bed.user("13800000002", "secret2");
        user.profile.put("strRealName", "张三");
        // Inserts a friend row for this user with friend id 77 and a remark, so the test can see
        // the login copy remarks into the preferences, keyed by that friend id.
        bed.backend.store.insert("friend", "nID", "nUserID", user.id, "nFriendID", 77, "nFriendStatus", 1, "strRemark", "老王");
        bed.startApp();
        LoginActivity login = bed.launch(LoginActivity.class, null);
        EditText account = (EditText) login.findViewById(R.id.et_account);
        EditText password = (EditText) login.findViewById(R.id.et_psw);

        // The empty-field errors are read straight after each click with no wait on the bed, phone
        // first and then password.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.error_phone_num_not_null), ShadowToast.getTextOfLatestToast());
        account.setText(user.mobile);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.error_psw_not_null), ShadowToast.getTextOfLatestToast());
        password.setText("wrong22");
        login.findViewById(R.id.bt_login).performClick();
        // The wrong password is judged by the server, so the bed settles before the toast is
        // looked for, and the user must still be logged out.
        bed.settle();
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertFalse(OnLineApp.isLoggedIn());

        password.setText("secret2");
        login.findViewById(R.id.bt_login).performClick();
        bed.until(login::isFinishing);
        bed.next(MainActivity.class);
        assertEquals(user.id, OnLineApp.getLoginUserId());
        assertEquals("张三", PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
        assertEquals("老王", PrefsUtil.getRemark(77));
        // Exactly one session exists after both the wrong and the right attempt.
        assertEquals(1, bed.backend.store.sessions.size());

        // A second launch must show the last account and password already filled in.
        LoginActivity again = bed.launch(LoginActivity.class, null);
        assertEquals(user.mobile, ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        assertEquals("secret2", ((EditText) again.findViewById(R.id.et_psw)).getText().toString());
    }
}
