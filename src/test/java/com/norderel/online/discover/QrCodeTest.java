/*
 * Checks that a user's own QR card and the scanner agree, using ZXing and Robolectric. The card
 * page renders a QR bitmap, and decode reads its text back. scan hands that text to the scanner's
 * decode handler as if the camera had read it. The card's link must start a page with FragmentID 6
 * and the user's id as friend_id, and it must finish the scanner. A plain web link must start an
 * ACTION_VIEW intent for that URL.
 */
package com.norderel.online.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.discover.ScanQrCodeFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F22, my QR card, and F1, the scanner: my own card opens my page; another link opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    /**
     * The drawable must be a BitmapDrawable, or the cast throws. Its ARGB pixels are copied row by
     * row with a stride of w, then binarized and decoded. An image with no readable code makes
     * QRCodeReader throw, which fails the test.
     */
    static String decode(ImageView view) throws Exception {
        Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = code.getWidth();
        int h = code.getHeight();
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /**
     * Opens the scanner from the discover tab (the device gives its preview a surface; its beep
     * plays 0.2 s) and hands the decode handler a code with this text, as the camera's decoder does.
     */
    static SubActivity scan(TestBed bed, MainActivity main, String text) {
        // The provider answers for every data source, so whatever the scanner loads as its beep
        // gets a 200 ms duration and 0 ms of preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        main.findViewById(R.id.rl_scan).performClick();
        SubActivity page = bed.page(1);
        ScanQrCodeFragment scanner = (ScanQrCodeFragment) TestBed.fragment(page);
        // Robolectric never creates the preview surface itself, so each registered callback is
        // told it exists, as a device would do before decoding starts.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) page.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // The what and obj fields match a successful decode: what is decode_succeeded and obj is a
        // Result. The Result carries only the text and the QR format, with null raw bytes and null
        // points.
        Message.obtain(scanner.getHandler(), R.id.decode_succeeded, new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        // Settling runs the queued message and whatever it starts, so TestBed.started() can see
        // the resulting intent.
        bed.settle();
        return page;
    }

    @Test
    public void myCardOpensMyPageWhenScannedAndOtherLinksOpenTheBrowser() throws Exception {
        TestBed bed = TestBed.start();
        Store.User a = Circle.dreamer(bed, "13800000061", "张三");
        MainActivity main = bed.loggedIn(a, "secret1");
        main.findViewById(R.id.rl_bottom_bar_me).performClick();
        bed.settle();
        main.findViewById(R.id.iv_my_qr_code).performClick();
        SubActivity card = bed.page(22);
        assertEquals("张三", TestBed.text(card, R.id.tv_name));
        // The link is whatever the card encodes; the test never builds it, so it follows the app's
        // own link format.
        String link = decode((ImageView) card.findViewById(R.id.iv_qrcode));

        main.findViewById(R.id.rl_bottom_bar_discover).performClick();
        bed.settle();
        SubActivity scanner = scan(bed, main, link);
        Intent friend = TestBed.started();
        // FragmentID 6 and friend_id equal to a.id show that the scanner read the link as the
        // current user's own card, not as a web address.
        assertEquals(6, friend.getIntExtra("FragmentID", 0));
        assertEquals(a.id, friend.getIntExtra("friend_id", 0));
        assertTrue(scanner.isFinishing());

        // The discover tab is still selected, so scan can reopen the scanner from it for the
        // second code.
        scan(bed, main, "http://www.example.org/page");
        Intent browser = TestBed.started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.org/page", browser.getDataString());
    }
}
