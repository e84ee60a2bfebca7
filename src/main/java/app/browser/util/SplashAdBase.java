/*
 * Base for splash screens that decides when to leave. The first jumpWhenCanClick call only sets
 * canJump. The next call, or onResume after a pause, opens BrowserActivity and finishes this
 * activity. jump instead hides the welcome view and needs a BrowserActivity.
 */
package app.browser.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.browser.BrowserActivity;

public abstract class SplashAdBase {
     public boolean canJump = false;
     protected Activity activity;

    public SplashAdBase(Activity activity){
        this.activity = activity;
    }

    protected void jump() {
        ((BrowserActivity) activity).hideWelcome();
    }

    protected void jumpWhenCanClick() {
        if (canJump) {
            AppUtils.goActivity(activity, BrowserActivity.class);
            activity.finish();
        } else {
            canJump = true;
        }
    }

    public void onResume() {
        if (canJump) {
            this.jumpWhenCanClick();
        }
    }

    public void onPause() {
        this.canJump = true;
    }

    public abstract void load(RelativeLayout container);
    public abstract void destroy();
}
