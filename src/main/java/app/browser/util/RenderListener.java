/*
 * Callback contract for drawing one frame onto a canvas at a given time.
 */
package app.browser.util;

import android.graphics.Canvas;

public interface RenderListener {
    void onRender(Canvas canvas, long currentTime);
}
