/*
 * Drives the app's launch under Robolectric against the backend that TestBed.start brings up. Each
 * test starts that bed first, then either launches the loading screen or the whole app. It moves
 * the scheduler clock with advance, settle or until, and checks the screens, dialogs, preferences
 * and files that result. The first test walks a first run from the loading screen through the
 * guide and the notice dialog to the tip overlay on MainActivity. The others seed the backend with
 * an ad image, or with a newer version plus an oversized image cache on a mounted card, before the
 * app starts.
 */
package com.norderel.online.main;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.GuideActivity;
import com.norderel.online.ui.main.LoadingActivity;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.view.FirstLoginNoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

import standin.Json;
import standin.SettingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch: loading screen, guide, first-login notice and tips, start-up ad, update check, cache trim. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsGuideThenNoticeThenTips() throws Exception {
        TestBed bed = TestBed.start();
        bed.launch(LoadingActivity.class, null);
        // The 1600 ms lets the loading screen's delay run out; started screens are then taken in
        // the order they were started, MainActivity first and then the guide.
        bed.advance(1600);
        MainActivity main = bed.next(MainActivity.class);
        GuideActivity guide = bed.next(GuideActivity.class);

        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        // Index 3 is the guide's last page, and the extra 600 ms lets its closing run before the
        // check.
        bed.advance(600);
        assertTrue("the guide closes on its last page", guide.isFinishing());

        // The notice comes up only after the guide closes; confirming it and settling is what
        // stores GUIDE_IS_HAD as true.
        Dialog notice = TestBed.dialog(FirstLoginNoticeDialog.class);
        notice.findViewById(R.id.bt_confirm).performClick();
        bed.settle();
        assertTrue(PrefsUtil.getBooleanByRes(R.string.GUIDE_IS_HAD));

        ImageView tip = (ImageView) main.findViewById(R.id.iv_direction);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The overlay starts on newonelg1 and the first tap moves it straight to newonelg3; two
        // more taps leave it hidden, three taps in all.
        assertEquals(R.drawable.newonelg1, shadowOf(tip.getDrawable()).getCreatedFromResId());
        tip.performClick();
        assertEquals(R.drawable.newonelg3, shadowOf(tip.getDrawable()).getCreatedFromResId());
        tip.performClick();
        tip.performClick();
        assertFalse(tip.isShown());
    }

    @Test
    public void startupAdFromTheServerIsShownOverMain() throws Exception {
        TestBed bed = TestBed.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 RGB picture written as real PNG bytes, so the app gets an image it can decode
        // rather than arbitrary data.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The backend keeps the bytes and gives back the address it serves them at; that address
        // becomes the ad's strImage.
        String url = bed.backend.store.keepFile(bed.backend.baseUrl, png.toByteArray());
        bed.backend.module(SettingApi.class).ads.add(Json.obj("strImage", url, "strUrl", ""));

        MainActivity main = bed.startApp();

        // After starting with one ad on the server, the app holds 1 under its kjid setting.
        assertEquals(1, main.getIntSetting("kjid"));
        ImageView ad = (ImageView) main.findViewById(R.id.qidonglg);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A non-null bitmap shows the downloaded image was decoded and set on the ad view, not
        // just made visible.
        assertNotNull(((BitmapDrawable) ad.getDrawable()).getBitmap());
    }

    @Test
    public void atFourSecondsTrimsABigCacheAndOffersANewerVersion() throws Exception {
        TestBed bed = TestBed.start();
        Application app = RuntimeEnvironment.getApplication();
        // a card is mounted, so the cache lies in this test's own folder (else it is the host's /data)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File fresco = new File(StoragePaths.getCacheDirectory(app) + "/fresco");
        // in Fresco's version folder: Fresco wipes a cache folder without one on its first use
        File big = new File(fresco, "v2.ols100.1/big");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength makes the file 19 × 1024 × 1024 = 19,922,944 bytes without writing any
            // data; the test relies on that being over the app's trim size.
            file.setLength(19L * 1024 * 1024);
        }
        // Newer than the app's own V1.1.04, so the start-up check offers the update dialog.
        bed.backend.module(SettingApi.class).version = "1.2.0";

        bed.startApp();
        // (a dialog of the test before may still come up: the update dialog comes after the trim)
        bed.until(() -> !big.exists() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.qdapk) != null);

        // The toast that the cache was cleared is the app's sign that the trim ran.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.success_setting_clear_cache)));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // Unlike qdapk, which starts the download in SettingTest, qcapk here only dismisses the
        // offer.
        update.findViewById(R.id.qcapk).performClick();
        assertFalse(update.isShowing());
    }

}
