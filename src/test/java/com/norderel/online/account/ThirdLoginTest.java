package com.norderel.online.account;

import android.widget.CheckBox;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.account.LoginActivity;
import com.norderel.online.ui.main.account.ThirdLoginActivity;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.thirdparty.LoginCallback;
import com.norderel.online.util.thirdparty.wechat.WeChatLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat, Weibo and QQ sign-in, and binding an unbound third-party account to a new or an old phone account. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void socialButtonsSayWhichClientIsMissing() throws Exception {
        LoginActivity login = TestBed.start().launch(LoginActivity.class, null);
        login.findViewById(R.id.iv_wechat).performClick();
        assertEquals(login.getString(R.string.error_third_no_wechat), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_weibo).performClick();
        assertEquals(login.getString(R.string.error_third_no_weibo), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_qq).performClick();
        assertEquals(login.getString(R.string.error_third_no_qq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnboundAccountIsBoundToANewPhoneAccountThenLogsInDirectly() throws Exception {
        TestBed bed = TestBed.start();
        ThirdLoginActivity bind = signInUnbound(bed);
        RegisterTest.fill(bed, bind, "13800000005", "secret5", true);
        bed.until(bind::isFinishing);
        bed.next(MainActivity.class);
        Store.User user = bed.backend.store.findByMobile("13800000005");
        assertEquals("openid-5", user.bound.get("WECHAT"));
        assertEquals(user.id, OnLineApp.getLoginUserId());
        assertTrue(PrefsUtil.isThirdPartyLogin());

        LoginActivity login = bed.launch(LoginActivity.class, null);
        signIn(login);
        bed.until(login::isFinishing);
        bed.next(MainActivity.class);
        assertEquals(user.id, OnLineApp.getLoginUserId());
    }

    @Test
    public void anUnboundAccountIsBoundToAnOldAccountWithItsPassword() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = bed.user("13800000006", "secret6");
        ThirdLoginActivity bind = signInUnbound(bed);
        bind.findViewById(R.id.tv_bound_old).performClick();
        ((EditText) bind.findViewById(R.id.et_account)).setText(user.mobile);
        ((EditText) bind.findViewById(R.id.et_psw)).setText("secret6");
        ((CheckBox) bind.findViewById(R.id.cb_judge)).setChecked(true);
        bind.findViewById(R.id.bt_bound).performClick();
        bed.until(bind::isFinishing);
        bed.next(MainActivity.class);
        assertEquals("openid-5", user.bound.get("WECHAT"));
        assertEquals(user.id, OnLineApp.getLoginUserId());
    }

    /** WeChat answers with an account the server does not know: the app opens the bind screen. */
    static ThirdLoginActivity signInUnbound(TestBed bed) {
        LoginActivity login = bed.launch(LoginActivity.class, null);
        signIn(login);
        bed.until(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);
        ThirdLoginActivity bind = bed.next(ThirdLoginActivity.class);
        bed.advance(2100);
        assertTrue(login.isFinishing());
        return bind;
    }

    /** What WeChat's token answer hands the login screen's listener. */
    static void signIn(LoginActivity login) {
        LoginCallback listener = ReflectionHelpers.getField(WeChatLogin.getInstance(), "listener");
        listener.onLoginResult("WECHAT", "openid-5", "token-5", "7200");
    }
}
