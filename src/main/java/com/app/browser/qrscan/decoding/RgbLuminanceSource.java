/*
 * Turns a Bitmap's ARGB pixels into one grey byte per pixel, row by row, blending transparent
 * pixels toward white. zxing reads rows or the whole matrix from that array.
 */
package com.app.browser.qrscan.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 把 Bitmap 的像素转成 zxing 需要的亮度数据
 */
public final class RgbLuminanceSource extends LuminanceSource {

  private final byte[] luminances;

  public RgbLuminanceSource(Bitmap bitmap) {
    super(bitmap.getWidth(), bitmap.getHeight());
    int width = getWidth();
    int height = getHeight();
    // One byte per pixel, row-major, so row y starts at y*width.
    luminances = new byte[width * height];
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    for (int i = 0; i < pixels.length; i++) {
      int pixel = pixels[i];
      int alpha = (pixel >>> 24) & 0xff;
      int red = (pixel >> 16) & 0xff;
      int green = (pixel >> 8) & 0xff;
      int blue = pixel & 0xff;
      // Green is counted twice; pure red 255 gives 255/4 = 63, and white gives 255.
      int luminance = (red + 2 * green + blue) / 4;
      // 透明部分按白色处理
      luminance = (luminance * alpha + 0xff * (0xff - alpha)) / 0xff;
      // Values above 127 are stored as negative bytes and must be read back as unsigned.
      luminances[i] = (byte) luminance;
    }
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    // A row outside 0..height-1 throws instead of reading past the array.
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException();
    }
    int width = getWidth();
    // The caller's buffer is reused when it holds at least one row; otherwise a new one is made.
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    System.arraycopy(luminances, y * width, row, 0, width);
    return row;
  }

  @Override
  public byte[] getMatrix() {
    // Returns the internal array itself, so callers must not change it.
    return luminances;
  }
}
