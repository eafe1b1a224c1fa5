/*
 * Decodes an image file at a reduced sample size and rotates it to match its EXIF orientation. It
 * then re-encodes it as JPEG, lowering quality until it fits about 100 KB, and writes the result
 * to savePath. If reading EXIF or writing the file throws IOException, saveBitmap writes the
 * bitmap at full quality instead. Both paths return savePath.
 */
package com.norderel.online.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor
{
  public static String compressImage(String imageFilePath, String savePath)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode fills only outWidth and outHeight, so the size can be known without
    // allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imageFilePath, options);
    options.inJustDecodeBounds = false;
    // Sample size grows with the square root of the image's megapixel count
    int sampleSize = (int)Math.sqrt(options.outWidth * options.outHeight / 1024.0 / 1024.0) * 2;
    // For 4000×3000: 12,000,000 / 1,048,576 ≈ 11.44, whose root ≈ 3.38 truncates to 3, times 2 is
    // 6. Images under about 1 megapixel give 0, which becomes 1.
    options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
    Bitmap bmp = BitmapFactory.decodeFile(imageFilePath, options);
    try {
      ExifInterface exifInterface = new ExifInterface(imageFilePath);
      int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
      Matrix matrix = new Matrix();

      if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
        matrix.postRotate(90.0F);
      else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
        matrix.postRotate(180.0F);
      else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        matrix.postRotate(270.0F);
      }
      // With no rotation the matrix is identity and this just copies the bitmap.
      bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

      byte[] jpeg = compressToSize(bmp);
      FileOutputStream out = new FileOutputStream(savePath);
      try {
        out.write(jpeg);
      } finally {
        out.close();
      }
      bmp.recycle();
      return savePath;
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Reached only after an IOException. bmp may already be the rotated copy, depending on where
    // the exception was thrown.
    String result = saveBitmap(bmp, savePath);
    if (bmp != null) {
      bmp.recycle();
    }
    return result;
  }

  /**
   * Encodes at quality 100 and then steps down by 3 (100, 97, 94, …) while the size in whole
   * kilobytes exceeds mMaxSize. Integer division lets up to 102,399 bytes pass.
   */
  private static byte[] compressToSize(Bitmap image)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int mMaxSize=100;
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    int options = 100;
    while (baos.toByteArray().length / 1024 > mMaxSize) {
      Log.v("bitmap size", "" + baos.toByteArray().length / 1024);
      baos.reset();
      options -= 3;
      image.compress(Bitmap.CompressFormat.JPEG, options, baos);
    }
    return baos.toByteArray();
  }

  /**
   * Replaces any existing file and writes the bitmap as JPEG at quality 100. Errors are only
   * printed, and savePath is returned either way.
   */
  public static String saveBitmap(Bitmap bitmap, String savePath) {
    File f = new File(savePath);
    if (f.exists()) {
      f.delete();
    }
    try {
      f.createNewFile();
    } catch (Exception e) {
      e.printStackTrace();
    }

    FileOutputStream stream = null;
    try {
      stream = new FileOutputStream(f);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } finally {
      if (stream != null) {
        try {
          stream.flush();
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return savePath;
  }
}
