/*
 * A SurfaceView that starts a new RenderThread each time its surface is created and stops it when
 * the surface is destroyed. render passes each canvas and elapsed milliseconds to the listener.
 * The static lock is shared by every RenderView and is what surfaceDestroyed signals on.
 */
package app.browser.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A surface that a {@link RenderThread} draws while the surface exists; each frame goes to the {@link RenderListener}.
 */
public class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so every RenderView instance and its threads synchronise on this same object.
     */
    static final Object lock = new Object();
    boolean shouldRender = true;
    private RenderThread renderThread;
    private RenderListener renderListener;

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    void doDrawBackground(Canvas canvas) {
        // CLEAR mode replaces pixels with full transparency instead of blending, which wipes the
        // previous frame.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    void render(Canvas canvas, long millisPassed) {
        // Without a listener the frame is left as drawn so far.
        if (renderListener != null) {
            renderListener.onRender(canvas, millisPassed);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread cannot be started twice, so each new surface gets a fresh RenderThread.
        renderThread = new RenderThread(this);
        renderThread.setRun(true);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // renderThread is set only in surfaceCreated, so this assumes that callback ran first.
        synchronized (lock) {
            renderThread.setRun(false);
            renderThread.stopped = true;
            // The flags are changed while holding the lock, then notifyAll wakes any thread
            // waiting on it so it can see they are off.
            lock.notifyAll();
        }
    }
}
