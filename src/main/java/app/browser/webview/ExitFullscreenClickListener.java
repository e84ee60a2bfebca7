/*
 * Handles a tap on the chrome client's exit-fullscreen button. It removes the button from the
 * activity's decor view and rotates the screen. It shares the exitFullScreenButton field with
 * ExitFullscreenTimer, so whichever of the two runs first removes the button and the other then
 * finds null.
 */
package app.browser.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

class ExitFullscreenClickListener implements View.OnClickListener {

    final WebViewChromeClient chromeClient;

    ExitFullscreenClickListener(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View v) {
        // A null field means the timer or an earlier tap already removed the button, so a repeated
        // tap does nothing.
        if (this.chromeClient.exitFullScreenButton != null) {
            ((ViewGroup) ((Activity) this.chromeClient.webViewController.context).getWindow().getDecorView()).removeView(this.chromeClient.exitFullScreenButton);
            // Clearing the field stops the timer's later ticks from relabelling or raising a view
            // that is no longer attached.
            this.chromeClient.exitFullScreenButton = null;
            // Flip the orientation: landscape goes to portrait, anything else to landscape
            ((Activity) this.chromeClient.webViewController.context).setRequestedOrientation(
                    ((Activity) this.chromeClient.webViewController.context).getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
