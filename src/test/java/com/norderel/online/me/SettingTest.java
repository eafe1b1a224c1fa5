/*
 * Covers the settings page reached from the me tab: the version label, cache size and clearing,
 * the update check with and without a newer server version, the download service, the questions
 * page, logout, feedback and about. confirm taps the yes button of the latest dialog and settles;
 * it answers the clear-cache and logout prompts. Each step is checked against backend state, the
 * Fresco folder on disk, and Robolectric's records of toasts, dialogs, started activities and
 * services, and notifications.
 */
package com.norderel.online.me;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.service.UpdateAppService;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.WebViewActivity;
import com.norderel.online.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

import standin.SettingApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    static void confirm(TestBed bed) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        bed.settle();
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheShowQuestionsAndExit() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = bed.user("13800000001", "secret1");
        MainActivity main = bed.loggedIn(u, "secret1");
        // 1.5 MB of pictures in the image cache, in two folders
        File fresco = new File(StoragePaths.getCacheDirectory(main) + "fresco");
        new File(fresco, "v2/a").mkdirs();
        // A 1 MiB file in a nested folder plus a 0.5 MiB file beside it make 1,572,864 bytes,
        // which is 1.5 × 1024 × 1024.
        new RandomAccessFile(new File(fresco, "v2/a/1.cnt"), "rw").setLength(1024 * 1024);
        new RandomAccessFile(new File(fresco, "v2/2.cnt"), "rw").setLength(512 * 1024);
        MeTabTest.openMe(bed, main).findViewById(R.id.rl_me_setting).performClick();
        SubActivity setting = bed.next(SubActivity.class);
        assertEquals("当前版本：V1.1.04", TestBed.text(setting.getWindow().getDecorView(), R.id.tv_currently_version));
        // The size is shown in MB with one decimal, so 1,572,864 bytes reads 1.5MB.
        assertEquals("1.5MB", TestBed.text(setting.getWindow().getDecorView(), R.id.tv_cache));

        setting.findViewById(R.id.rl_check_update).performClick();
        bed.settle();
        // The server offers no newer version here, so the check ends in the up-to-date toast
        // instead of a dialog.
        assertEquals(main.getString(R.string.app_name) + "已是最新版本", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.rl_clear_cache).performClick();
        confirm(bed);
        // The 1000 ms lets the clearing finish before its toast and the new size are read.
        bed.advance(1000);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0MB", TestBed.text(setting.getWindow().getDecorView(), R.id.tv_cache));
        // Clearing empties the cache but keeps the Fresco folder itself.
        assertTrue(fresco.isDirectory());

        // the tap fetches the pages' addresses and opens the one kept before (LoginActivity fetches
        // them when a user logs in there; these tests log in through LoginManager), so tap again
        setting.findViewById(R.id.rl_common_question).performClick();
        bed.settle();
        setting.findViewById(R.id.rl_common_question).performClick();
        WebViewActivity web = bed.next(WebViewActivity.class);
        assertEquals("常见问题", TestBed.text(web.getWindow().getDecorView(), R.id.tv_top_bar_title));
        String page = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(bed.backend.baseUrl + "pages/question.html", page);
        web.findViewById(R.id.iv_top_bar_back).performClick();
        assertTrue(web.isFinishing());

        setting.findViewById(R.id.rl_exit_account).performClick();
        confirm(bed);
        // Logging out ends the session on the app side and on the backend, then returns to
        // MainActivity.
        assertFalse(OnLineApp.isLoggedIn());
        assertTrue(bed.backend.store.sessions.isEmpty());
        bed.next(MainActivity.class);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the download goes to the SD card
        TestBed bed = TestBed.start();
        bed.backend.module(SettingApi.class).version = "1.2.0";
        MainActivity main = bed.loggedIn(bed.user("13800000001", "secret1"), "secret1");
        MeTabTest.openMe(bed, main).findViewById(R.id.rl_me_setting).performClick();
        SubActivity setting = bed.next(SubActivity.class);
        setting.findViewById(R.id.rl_check_update).performClick();
        bed.settle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // qdapk accepts the offer, which closes the dialog and starts the update service.
        offer.findViewById(R.id.qdapk).performClick();
        assertFalse(offer.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());
        // Robolectric records a started service without running it, so the service is built and
        // given its start command here.
        Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While downloading, the service shows a notification under id 0.
        assertNotNull(shadowOf(notes).getNotification(0));
        File apk = new File(Environment.getExternalStorageDirectory(),
                "data/com.norderel.online/" + main.getString(R.string.app_name) + "_V1.2.0.apk");
        // The download runs in the background, so the test waits for the install screen to be
        // started.
        bed.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The file on the card holds the 64 KiB the backend served, and the notification is gone
        // once the install starts.
        assertEquals(64 * 1024, apk.length());
        assertNull(shadowOf(notes).getNotification(0));
    }

    @Test
    public void feedbackNeedsItsTextAndAboutShowsTheVersion() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = bed.user("13800000001", "secret1");
        MainActivity main = bed.loggedIn(u, "secret1");
        MeTabTest.openMe(bed, main).findViewById(R.id.rl_me_setting).performClick();
        SubActivity setting = bed.next(SubActivity.class);
        setting.findViewById(R.id.rl_feedback).performClick();
        SubActivity feedback = bed.next(SubActivity.class);
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000001");
        ((EditText) feedback.findViewById(R.id.et_suggest)).setText("   ");
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写您的意见或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.bt_submit).performClick();
        bed.settle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        List<Map<String, Object>> opinions = bed.backend.module(SettingApi.class).opinions;
        // The backend keeps exactly one opinion: the refused submit sent nothing.
        assertEquals(1, opinions.size());
        assertEquals("希望增加夜间模式", opinions.get(0).get("strContent"));

        setting.findViewById(R.id.rl_about_us).performClick();
        SubActivity about = bed.next(SubActivity.class);
        // The about page shows the same V1.1.04 as the version label on the settings page.
        assertEquals("V1.1.04", TestBed.text(about.getWindow().getDecorView(), R.id.tv_version));
    }
}
