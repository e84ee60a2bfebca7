// Small replacement for the download library's observer: told on the main thread whenever a download changes.
package com.qw.download.manager;

import com.qw.download.entities.DownloadFile;

public abstract class DownloadWatcher {
    protected abstract void onChanged(DownloadFile downloadFile);
}
