/*
 * Signs in through WeChat, Weibo and QQ from the login screen by installing the matching package
 * in Robolectric's package manager and tapping its button; for WeChat, signIn also plays the
 * client's answer to WXEntryActivity. For a user the server does not know, unbound leads to
 * ThirdLoginActivity. There the user either registers a new phone account through
 * RegisterTest.fill or binds an existing account with its password. signInDirectly then repeats
 * the sign-in and expects MainActivity with no bind screen in between. Bindings are checked in the
 * user's bound map: the WeChat openid under WECHAT, and the device's ANDROID_ID under SINA or QQ.
 */
package com.norderel.online.account;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.account.LoginActivity;
import com.norderel.online.ui.main.account.ThirdLoginActivity;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.thirdparty.wechat.WeChatLogin;
import com.norderel.online.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import standin.Store;
import standin.WeChatApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat, Weibo and QQ sign-in from the login screen, with each client installed on the host: a new
 * third-party user binds a new or an old phone account, then signs in straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void socialButtonsSayWhichClientIsMissing() throws Exception {
        // With no client package installed, each button shows its own missing-client toast.
        LoginActivity login = TestBed.start().launch(LoginActivity.class, null);
        login.findViewById(R.id.iv_wechat).performClick();
        assertEquals(login.getString(R.string.error_third_no_wechat), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_weibo).performClick();
        assertEquals(login.getString(R.string.error_third_no_weibo), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_qq).performClick();
        assertEquals(login.getString(R.string.error_third_no_qq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatBindsANewPhoneAccountThenLogsInDirectly() throws Exception {
        TestBed bed = TestBed.start();
        ThirdLoginActivity bind = unbound(bed, bed.launch(LoginActivity.class, null), "com.tencent.mm");
        // Registering on the bind screen creates the phone account and binds the signed-in WeChat
        // openid to it.
        RegisterTest.fill(bed, bind, "13800000005", "secret5", true);
        bed.until(bind::isFinishing);
        bed.next(MainActivity.class);
        Store.User user = bed.backend.store.findByMobile("13800000005");
        assertEquals(bed.backend.module(WeChatApi.class).openid("张三"), user.bound.get("WECHAT"));
        assertEquals(user.id, OnLineApp.getLoginUserId());
        // The preferences record that this login came from a third-party sign-in.
        assertTrue(PrefsUtil.isThirdPartyLogin());

        // The second sign-in uses the binding just made and must skip the bind screen.
        signInDirectly(bed, user, "com.tencent.mm");
    }

    @Test
    public void weiboBindsAnOldAccountWithItsPasswordThenLogsInDirectly() throws Exception {
        bindOldThenSignIn("com.sina.weibo", "SINA");
    }

    @Test
    public void qqBindsAnOldAccountWithItsPasswordThenLogsInDirectly() throws Exception {
        bindOldThenSignIn("com.tencent.mobileqq", "QQ");
    }

    private static void bindOldThenSignIn(String client, String type) throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = bed.user("13800000006", "secret6");
        ThirdLoginActivity bind = unbound(bed, bed.launch(LoginActivity.class, null), client);
        // Switches the bind screen to the existing-account form, which takes the account's
        // password instead of an SMS code.
        bind.findViewById(R.id.tv_bound_old).performClick();
        ((EditText) bind.findViewById(R.id.et_account)).setText(user.mobile);
        ((EditText) bind.findViewById(R.id.et_psw)).setText("secret6");
        ((CheckBox) bind.findViewById(R.id.cb_judge)).setChecked(true);
        bind.findViewById(R.id.bt_bound).performClick();
        bed.until(bind::isFinishing);
        bed.next(MainActivity.class);
        // For Weibo and QQ the bound value is the device's ANDROID_ID that signIn set, stored
        // under the type key SINA or QQ.
        assertEquals(Settings.Secure.getString(bind.getContentResolver(), Settings.Secure.ANDROID_ID), user.bound.get(type));
        assertEquals(user.id, OnLineApp.getLoginUserId());

        signInDirectly(bed, user, client);
    }

    /** A bound third-party user signs in again and goes straight to the main screen. */
    private static void signInDirectly(TestBed bed, Store.User user, String client) {
        LoginActivity login = bed.launch(LoginActivity.class, null);
        signIn(bed, login, client);
        bed.until(login::isFinishing);
        bed.next(MainActivity.class);
        assertEquals(user.id, OnLineApp.getLoginUserId());
    }

    /** A third-party user the server does not know: the app opens the bind screen. */
    static ThirdLoginActivity unbound(TestBed bed, LoginActivity login, String client) {
        signIn(bed, login, client);
        // The bind screen is started asynchronously, so the wait polls for a queued activity start
        // before bed.next takes it.
        bed.until(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);
        ThirdLoginActivity bind = bed.next(ThirdLoginActivity.class);
        bed.advance(2100);
        // Once the bed has advanced, the login screen must be finishing, which leaves the bind
        // screen in its place.
        assertTrue(login.isFinishing());
        return bind;
    }

    /**
     * The user taps the client's button with that client installed on the device. For WeChat the
     * test plays the client's part: its user 张三 agrees, it gets a code from WeChat's server and
     * answers WXEntryActivity with it.
     */
    static void signIn(TestBed bed, LoginActivity login, String client) {
        // the device's id, which a device always has and Robolectric leaves unset
        if (Settings.Secure.getString(login.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            // A random 64-bit value in hex, different on each run, which is why bindOldThenSignIn
            // reads the id back instead of expecting a fixed value.
            Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID,
                    Long.toHexString(new Random().nextLong()));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = client;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = client;
        // Registering a PackageInfo for the client's package makes it appear installed, so the
        // button does not give the missing-client toast seen in
        // socialButtonsSayWhichClientIsMissing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Any package other than com.tencent.mm or com.sina.weibo falls through to the QQ button.
        login.findViewById(client.equals("com.tencent.mm") ? R.id.iv_wechat
                : client.equals("com.sina.weibo") ? R.id.iv_weibo : R.id.iv_qq).performClick();
        if (client.equals("com.tencent.mm")) {
            SendAuth.Resp answer = new SendAuth.Resp();
            // The code comes from the backend's WeChatApi module for the same user whose openid
            // the tests bind.
            answer.code = bed.backend.module(WeChatApi.class).code("张三");
            // The state is copied from WeChatLogin after the click, so the answer carries the
            // state the app is holding at that point.
            answer.state = WeChatLogin.getInstance().getState();
            answer.url = WeChatLogin.appid + "://oauth?code=" + answer.code + "&state=" + answer.state;
            Bundle extras = new Bundle();
            answer.toBundle(extras);
            // toBundle writes the response into extras, and WXEntryActivity is launched with them
            // as its intent extras.
            bed.launch(WXEntryActivity.class, new Intent(login, WXEntryActivity.class).putExtras(extras));
        }
    }
}
