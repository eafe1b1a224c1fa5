/*
 * Encodes a text containing Chinese characters as a 300 by 300 QR bitmap, reads its pixels back
 * and decodes them with zxing core's QRCodeReader, expecting the same text.
 */
package com.norderel.online.util.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The QR card's code (ShowQrCodeFragment) reads back, with zxing core, as the text it carries. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeEncoderTest {

    @Test
    public void encodedCodeDecodesToTheSameText() throws Exception {
        String text = "http://www.qrcard.example/?userID=42&name=梦想";
        Bitmap code = QrCodeEncoder.encode(text, 300, 300);

        // One int per pixel, 300 * 300 = 90000, copied row by row with a stride of 300 so the
        // array lines up with RGBLuminanceSource's width.
        int[] pixels = new int[300 * 300];
        code.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // HybridBinarizer turns the luminance into black and white modules before the reader finds
        // and decodes the code.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(300, 300, pixels)))).getText();
        assertEquals(text, decoded);
    }
}
