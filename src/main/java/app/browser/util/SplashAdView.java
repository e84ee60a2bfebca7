/*
 * Loads a splash ad into the container passed to load, with a delayed handler message as a
 * fallback. That message sends the splash on after timeoutMillis even if the ad never appears. The
 * timeout path calls jump only while jumped is false, so a jump that already happened is not
 * repeated. load must run before destroy, because container is set only in load.
 */
package app.browser.util;

import android.app.Activity;
import android.os.Message;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import app.browser.AppConfig;

public class SplashAdView extends SplashAdBase implements AdViewContract
{
    boolean jumped;
    /**
     * Serves as both the fallback message delay and the ad load timeout. Changing it before load
     * changes both; the default is 5000 ms.
     */
    public int timeoutMillis = 5000;
    RelativeLayout container;
    private TTAdNative adNative;

    final WeakHandler handler = new WeakHandler(this);
    private static final int WHAT_JUMP = 1;

    public SplashAdView(Activity activity)
    {
        super(activity);
    }

    @Override
    public void load(RelativeLayout parent)
    {
        this.container = parent;

        this.adNative = AdManager.get().createAdNative(this.activity);
        AdManager.get().requestPermissionIfNecessary(this.activity);

        // jump on if the ad has not shown within the timeout
        this.handler.sendEmptyMessageDelayed(WHAT_JUMP, this.timeoutMillis);

        // Asks for an image sized to the screen dimensions held in AppUtils.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.splashAdCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(AppUtils.screenWidth, AppUtils.screenHeight)
                .build();

        // Load results are delivered to a SplashLoadListener that is given this view.
        adNative.loadSplashAd(adSlot, new SplashLoadListener(this), this.timeoutMillis);
    }

    @Override
    protected void jump()
    {
        super.jump();
    }

    @Override
    public void destroy()
    {
        // Throws NullPointerException if load was never called.
        this.container.removeAllViews();
    }

    @Override
    public void handleMsg(Message msg)
    {
        // Only WHAT_JUMP is handled; any other message is ignored.
        switch (msg.what)
        {
            case WHAT_JUMP:
                if (!this.jumped)
                {
                    this.jump();
                }
                break;
        }
    }
}
