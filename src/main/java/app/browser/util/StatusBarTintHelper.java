/*
 * Makes the status bar translucent and adds a full-width view of status-bar height to the decor
 * view, hidden at first. The setters show it, hide it and colour it. setStatusBarDarkMode toggles
 * the light-status-bar flag on the same window.
 */
package app.browser.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar where the system can't (KitKat): a view of the status bar's height under a translucent bar.
 */
public class StatusBarTintHelper {
    private final View tintView;

    public StatusBarTintHelper(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tintView = new View(activity);
        // The height comes from ScreenUtils; if that returns 0, the tint view has no visible area.
        tintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(activity)));
        // Stays hidden until setStatusBarTintEnabled(true).
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        tintView.setBackgroundColor(color);
    }

    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int ui = decorView.getSystemUiVisibility();
        // dark=true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons. OR and AND-NOT change
        // only that bit and keep the other visibility flags.
        decorView.setSystemUiVisibility(dark ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
