/*
 * Counts down while the exit-fullscreen button is on screen. Each tick relabels the button to
 * match the current orientation and brings it back to the top. When the countdown finishes, the
 * button is taken off the decor view. It shares the chromeClient.exitFullScreenButton field with
 * ExitFullscreenClickListener, and both check it for null first.
 */
package app.browser.webview;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import decoder.StringDecoder;

class ExitFullscreenTimer extends CountDownTimer {

    final WebViewChromeClient chromeClient;

    ExitFullscreenTimer(WebViewChromeClient chromeClient, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chromeClient = chromeClient;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.chromeClient.exitFullScreenButton != null) {
            this.chromeClient.exitFullScreenButton.setText(((Activity) this.chromeClient.webViewController.context)
                    .getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? StringDecoder.decodeBase64("")
                    : StringDecoder.decodeBase64(""));
            // Raising the button on every tick keeps it above views added to the decor view after
            // it.
            this.chromeClient.exitFullScreenButton.bringToFront();
        }
    }

    @Override
    public void onFinish() {
        // Also skipped when a tap already removed the button before the countdown ended.
        if (this.chromeClient.exitFullScreenButton != null) {
            ((ViewGroup) ((Activity) this.chromeClient.webViewController.context).getWindow().getDecorView()).removeView(this.chromeClient.exitFullScreenButton);
            this.chromeClient.exitFullScreenButton = null;
        }
    }
}
