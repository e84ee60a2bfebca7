/*
 * Runnable that delivers one progress report, current out of total, to a callback's onProgress on
 * whatever thread runs it.
 */
package app.browser.http;

class ProgressRunnable implements Runnable {
    final BaseHttpCallback<?> callback;
    final long current;
    final long total;

    ProgressRunnable(BaseHttpCallback<?> callback, long current, long total) {
        this.callback = callback;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        callback.onProgress(current, total);
    }
}
