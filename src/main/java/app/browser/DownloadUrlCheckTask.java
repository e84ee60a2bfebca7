/*
 * Runnable that asks the browser activity whether url is a download link for currentActivity and,
 * only if it is not, hands off to NotDownloadUrlTask.
 */
package app.browser;

class DownloadUrlCheckTask
    implements Runnable
{

    @Override
    public void run()
    {
        if (!downloadStartListener.browserActivity.isDownloadUrl(downloadStartListener.browserActivity.currentActivity, url))
        {
            // Posting to mainHandler makes the follow-up run on that handler's thread rather than
            // wherever this task runs.
            downloadStartListener.browserActivity.mainHandler.post(new NotDownloadUrlTask(this));
        }
    }

    final DownloadStartListener downloadStartListener;
    final String url;

    DownloadUrlCheckTask(DownloadStartListener downloadStartListener, String url)
    {
        this.downloadStartListener = downloadStartListener;
        this.url = url;
    }
}
