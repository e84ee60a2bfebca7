/*
 * Drawing loop for a RenderView's surface. About every 16 ms it takes the shared RenderView.lock
 * and waits while paused. When running, it locks the canvas, draws the background, optionally
 * renders a frame with the elapsed time, and posts the canvas. Once the weakly held view is gone,
 * the loop clears running instead of drawing.
 */
package app.browser.util;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import codec.Base64Utils;

class RenderThread extends Thread {

    private static final long FRAME_INTERVAL_MS = 16;

    /**
     * Held weakly so this thread does not keep a detached view alive.
     */
    private WeakReference<RenderView> renderViewRef;

    boolean running = false;
    boolean stopped = false;
    boolean paused = false;

    public RenderThread(RenderView renderView) {
        super(Base64Utils.decodeBase64(""));
        renderViewRef = new WeakReference<>(renderView);
    }

    private SurfaceHolder getSurfaceHolder() {
        return getRenderView() != null ? getRenderView().getHolder() : null;
    }

    private RenderView getRenderView() {
        return renderViewRef.get();
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        Canvas canvas;
        while (!stopped) {
            synchronized (RenderView.lock) {
                // A loop rather than an if, so a wakeup that leaves paused set waits again;
                // resuming needs paused cleared plus a notify on RenderView.lock.
                while (paused) {
                    try {
                        RenderView.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (running) {
                    if (getSurfaceHolder() != null && getRenderView() != null) {
                        canvas = getSurfaceHolder().lockCanvas();
                        if (canvas != null) {
                            getRenderView().doDrawBackground(canvas);
                            if (getRenderView().shouldRender) {
                                // Elapsed time counts from the start of run, e.g. a frame drawn
                                // 500 ms after start receives 500.
                                getRenderView().render(canvas, System.currentTimeMillis() - startTime);
                            }
                            getSurfaceHolder().unlockCanvasAndPost(canvas);
                        }
                    } else {
                        running = false;
                    }
                }
            }
            //使用Sleep强制让出CPU的使用权
            try {
                // Sleeping outside the synchronized block lets other threads take the lock between
                // frames.
                Thread.sleep(FRAME_INTERVAL_MS); //ms
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRun(boolean run) {
        this.running = run;
    }
}
