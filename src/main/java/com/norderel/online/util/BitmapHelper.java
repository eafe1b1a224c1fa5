/*
 * A lazily created singleton with two bitmap helpers: one encodes a bitmap as PNG bytes, the other
 * shrinks a bitmap so it fits a maximum width and height. Neither method reads or writes instance
 * state.
 */
package com.norderel.online.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapHelper {
  private static BitmapHelper instance;

  public static BitmapHelper getInstance() {
    if (instance == null)
      instance = new BitmapHelper();
    return instance;
  }

  /**
   * 把图片数据转换成Png
   *
   * @param bitmap 原始图片数据
   * @return Png格式图片数据
   */
  public byte[] toPngBytes(Bitmap bitmap) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // PNG is lossless, so Android ignores the quality value of 100 for this format.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    return baos.toByteArray();
  }

  /**
   * 按需缩小图片
   *
   * @param bmp 原始图片
   * @param requiredWidth 最大允许宽度
   * @param requiredHeight 最大允许高度
   * @return 新图片
   */
  public Bitmap scaleBitmap(Bitmap bmp, int requiredWidth, int requiredHeight) {
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    // The original object is returned here only when both sides are strictly smaller than the
    // limits. A bitmap that exactly matches a limit goes on to the checks below, which leave it
    // unchanged.
    if (width < requiredWidth && height < requiredHeight) {
      return bmp;
    }
    int newWidth = width, newHeight = height;
    Bitmap newBmp = bmp;
    // The width is scaled down to the limit and the height keeps the aspect ratio. For example,
    // 1080x1920 with limits of 720x720 gives a scale of 1.5 and a 720x1280 bitmap.
    if (width > requiredWidth) {
      double scale = width * 1.0 / requiredWidth;
      newWidth = requiredWidth;
      newHeight = (int) Math.floor(height / scale);
      newBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, false);
    }
    // Any height still over the limit is cut off from the bottom rather than scaled, so the
    // 720x1280 example becomes 720x720, keeping its top part.
    if (newHeight > requiredHeight) {
      newBmp = Bitmap.createBitmap(newBmp, 0, 0, newWidth, requiredHeight);
    }
    return newBmp;
  }

}
