/*
 * Runnable that opens the checked URL through BrowserActivity.openBrowser, reaching the current
 * activity through the check task's listener.
 */
package app.browser;

class NotDownloadUrlTask implements Runnable {
    final DownloadUrlCheckTask task;

    NotDownloadUrlTask(DownloadUrlCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BrowserActivity.openBrowser(this.task.downloadStartListener.browserActivity.currentActivity, this.task.url);
    }
}
