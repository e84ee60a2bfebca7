/*
 * Runnable that clears the activity's clipboard and then schedules itself again on the same
 * handler.
 */
package app.browser;

import android.os.Handler;

class ClipboardClearTask implements Runnable {
    final BrowserActivity activity;
    final Handler handler;

    ClipboardClearTask(BrowserActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.activity.clearClipboard();
        // Re-posting itself makes the clearing repeat every 2000 ms until the task is removed from
        // the handler.
        this.handler.postDelayed(this, 2000);
    }
}
