/*
 * Draws a centred square 3/5 the size of the view's shorter side. It dims everything outside the
 * square with a translucent mask and outlines it with a 2dp green stroke. drawViewfinder only
 * requests a redraw.
 */
package com.app.browser.qrscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描框: 中间一个方框, 框外加一层半透明遮罩
 */
public final class ViewfinderView extends View {

  private static final int MASK_COLOR = 0x60000000;
  private static final int FRAME_COLOR = 0xff00cc66;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect frame = new Rect();
  private final float frameWidth;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 2dp converted to pixels with the screen density.
    frameWidth = 2 * getResources().getDisplayMetrics().density;
  }

  public void drawViewfinder() {
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    // Example: 1080x1920 gives side 648, left 216 and top 636.
    int side = Math.min(width, height) * 3 / 5;
    int left = (width - side) / 2;
    int top = (height - side) / 2;
    frame.set(left, top, left + side, top + side);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(MASK_COLOR);
    // Four bands (top, left, right, bottom) cover everything outside the square without
    // overlapping, so the mask is even and the inside stays clear.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(frameWidth);
    paint.setColor(FRAME_COLOR);
    // The stroke is centred on the square's edge, so half of it falls on the mask.
    canvas.drawRect(frame, paint);
  }
}
