/*
 * Runnable that shows a notice page inside an alert, using a new notice web view as the dialog's
 * content, and then records that the day's notice has been shown.
 */
package app.browser.main.notice;

import android.app.AlertDialog;

import app.browser.R;
import app.browser.http.AppUtils;

class ShowWebDialogTask implements Runnable {
    final NoticeResponseHandler handler;
    final boolean disableExits;
    final String url;
    final String title;
    final boolean cacheEnabled;
    final String todayOncePerDayCode;

    ShowWebDialogTask(NoticeResponseHandler handler, boolean disableExits, String url, String title,
                      boolean cacheEnabled, String todayOncePerDayCode) {
        this.handler = handler;
        this.disableExits = disableExits;
        this.url = url;
        this.title = title;
        this.cacheEnabled = cacheEnabled;
        this.todayOncePerDayCode = todayOncePerDayCode;
    }

    @Override
    public void run() {
        // The cache flag from the server chooses whether the page may come from cache or must be
        // fetched fresh.
        AppUtils web = new AppUtils(handler.activity, cacheEnabled);
        web.loadUrl(url);
        AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity).setTitle(title).setView(web)
                .setCancelable(!disableExits);
        // With disableExits true, the dialog gets no button, and back presses and outside taps do
        // not close it.
        if (!disableExits) {
            builder.setPositiveButton(handler.activity.getString(R.string.hfbcdbfgedd), null);
        }
        builder.show();
        // The flag is written right after show(), under the key the caller passed, so later checks
        // of that key see "true".
        AppUtils.setConfig(handler.activity, todayOncePerDayCode, "true");
    }
}
