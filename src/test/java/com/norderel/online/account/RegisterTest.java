/*
 * Runs the SMS-code forms of RegisterOrForgetActivity that the login screen opens. One test
 * registers a new phone account, then resets its password, first with a wrong code and then with
 * the right one. The other opens the registration agreement. fill does the form work shared by
 * these screens and ThirdLoginTest's bind screen: it requests a code, takes it from the log tagged
 * SMSSDK, fills and submits the form, and waits for a toast or for the screen to finish. Passwords
 * are checked in the backend store as the hash of salt plus plain text.
 */
package com.norderel.online.account;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.WebViewActivity;
import com.norderel.online.ui.main.account.LoginActivity;
import com.norderel.online.ui.main.account.RegisterOrForgetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.Crypto;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code, reset a forgotten password, read the registration agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerThenResetThePasswordWithSmsCodes() throws Exception {
        TestBed bed = TestBed.start();
        LoginActivity login = bed.launch(LoginActivity.class, null);
        login.findViewById(R.id.tv_register_account).performClick();
        RegisterOrForgetActivity register = bed.next(RegisterOrForgetActivity.class);
        fill(bed, register, "13800000003", "newpass1", true);
        assertTrue(ShadowToast.showedToast(register.getString(R.string.success_register)));
        Store.User user = bed.backend.store.findByMobile("13800000003");
        assertNotNull(user);
        assertEquals(Crypto.hash(user.salt + "newpass1"), user.passwordHash);

        login = bed.next(LoginActivity.class);
        login.findViewById(R.id.tv_forget_psw).performClick();
        RegisterOrForgetActivity forget = bed.next(RegisterOrForgetActivity.class);
        fill(bed, forget, "13800000003", "newpass9", false);
        // The wrong code is refused with error_verify, and the final hash check shows that only
        // newpass2, not newpass9, was saved.
        assertTrue(ShadowToast.showedToast(forget.getString(R.string.error_verify)));
        fill(bed, forget, "13800000003", "newpass2", true);
        assertTrue(ShadowToast.showedToast(forget.getString(R.string.success_forget)));
        assertEquals(Crypto.hash(user.salt + "newpass2"), user.passwordHash);
        // After a successful reset the app returns to the login screen.
        bed.next(LoginActivity.class);
    }

    @Test
    public void theAgreementOpensTheServersPage() throws Exception {
        TestBed bed = TestBed.start();
        LoginActivity login = bed.launch(LoginActivity.class, null);
        login.findViewById(R.id.tv_register_account).performClick();
        RegisterOrForgetActivity register = bed.next(RegisterOrForgetActivity.class);
        register.findViewById(R.id.tv_agreement).performClick();
        WebViewActivity page = bed.next(WebViewActivity.class);
        // The URL the WebView last loaded is fetched with java.net.URL over a real connection, so
        // this test needs that server to be reachable.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The fetched page must contain the agreement's Chinese title.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
        }
    }

    /** Asks for a code, reads it from the SMS stand-in's log and submits the form with it (or a wrong one). */
    static void fill(TestBed bed, Activity screen, String phone, String password, boolean rightCode) {
        // Clearing the log and the toasts first makes the SMSSDK entry and the sent-code toast
        // read below belong to this request.
        ShadowLog.clear();
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_account)).setText(phone);
        screen.findViewById(R.id.bt_verify).performClick();
        bed.settle();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.success_send_ver_code)));
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMSSDK");
        String message = sent.get(sent.size() - 1).msg;
        // The code is the last four characters of the newest SMSSDK log message: for a message
        // ending in 4821 the code is 4821, and a wrong code is sent as x4821.
        String code = message.substring(message.length() - 4);
        ((EditText) screen.findViewById(R.id.et_verify)).setText(rightCode ? code : "x" + code);
        ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
        ((EditText) screen.findViewById(R.id.et_again_psw)).setText(password);
        ((CheckBox) screen.findViewById(R.id.cb_judge)).setChecked(true);
        // When the screen has no bt_register view, findViewById gives null and bt_bound is clicked
        // instead, which lets ThirdLoginTest use this helper on its bind screen.
        View submit = screen.findViewById(R.id.bt_register);
        // Toasts are reset again so that the wait below reacts only to a toast shown after
        // submitting.
        ShadowToast.reset();
        (submit != null ? submit : screen.findViewById(R.id.bt_bound)).performClick();
        // Either a toast or the screen finishing ends the wait, and each caller then asserts which
        // outcome it expected.
        bed.until(() -> ShadowToast.shownToastCount() > 0 || screen.isFinishing());
    }
}
