/*
 * A WebView subclass that records where each touch starts to decide whether the parent may
 * intercept the gesture, forwards every event to an optional outside listener, and animates a
 * header layout in and out. setTwoHead must run before anim, since anim uses slideLayout; the
 * header state starts as expanded. canScrollHorizontally is computed from scroll offset and range,
 * so a horizontal swipe at the page's edge reports that no further scrolling is possible.
 */
package app.browser.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.browser.BrowserActivity;
import app.browser.util.AdWebView;
import app.browser.util.AppUtils;

public class SwipeWebView extends AdWebView {

    public SwipeWebView(Context context) {
        super(context);
    }

    public SwipeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
    protected int scrollThreshold;
    //是否展开
    private boolean expanded = true;
    //动画
    private ValueAnimator slideAnimator;
    /**
     * Pixels the header and web view translate during the animation, 50 by default.
     */
    int slideDistance = 50;
    RelativeLayout slideLayout;
    View secondaryView;
    /**
     * Stays -1 until setParent is called.
     */
    public int parentId = -1;
    private float startX;
    private float startY;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
    private View.OnTouchListener touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Claims the gesture before anything else; ACTION_MOVE may release it again depending on
        // where the touch began.
        requestDisallowInterceptTouchEvent(true);

        if (touchListener != null) {
            // The listener's return value is ignored, so it can observe events but not consume
            // them; normal dispatch always follows.
            touchListener.onTouch(this, ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getRawY();
                startX = ev.getRawX();

                break;
            case MotionEvent.ACTION_MOVE:
                // Touches starting near the left edge let the parent intercept
                if (startX < AppUtils.screenWidth * 1f / 5) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public BrowserActivity page;

    public void setWebViewPage(BrowserActivity page) {
        this.page = page;
    }

    public void setParent(int index) {
        this.parentId = index;
    }

    public void setTwoHead(RelativeLayout slideLayout, View secondaryView) {
        this.slideLayout = slideLayout;
        this.secondaryView = secondaryView;
        // Posted to the view's message queue, so DimensionInitRunnable runs later on the UI thread
        // rather than inside this call.
        slideLayout.post(new DimensionInitRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 展开收起动画
     */
    public void anim(boolean expand) {
        // Asking for the state already held does nothing, so repeated calls do not restart the
        // animation.
        if (this.expanded == expand)
            return;

        // A running animation is cancelled so two animators never set the translations at once;
        // the new one starts from the end fraction, not the current position.
        if (slideAnimator != null && slideAnimator.isRunning())
            slideAnimator.cancel();

        this.expanded = expand;

        float currentFraction = 0;
        float target = 1;
        // Collapsing runs the fraction from 0 to 1 over 120 ms; expanding runs it from 1 to 0.
        if (expand) {
            currentFraction = 1f;
            target = 0f;
        }

        slideAnimator = ValueAnimator.ofFloat(currentFraction, target);
        slideLayout.requestLayout();
        slideAnimator.addUpdateListener(new SlideUpdateListener(SwipeWebView.this));
        slideAnimator.setDuration(120);
        slideAnimator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        // The range is content width minus visible width. Example: range 500 and offset 0 gives
        // false for left and true for right; at offset 499 right is false because 499 is not below
        // 499.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        // Zero range means the content fits, so neither direction can scroll.
        if (range == 0) {
            return false;
        }

        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    /**
     * The listener receives every event that passes through dispatchTouchEvent.
     */
    public void setOnTouchListenerWebview(View.OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
    }
}
