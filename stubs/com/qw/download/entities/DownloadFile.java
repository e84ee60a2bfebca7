// Small replacement for the download library's record of one download: id, url, file path, lengths, speed, state.
package com.qw.download.entities;

public class DownloadFile {
    public static final int WAITING = 0, DOWNLOADING = 1, PAUSED = 2, CANCELLED = 3, DONE = 4, ERROR = 5;

    private final String id, url, path;
    private volatile int state = WAITING;
    private volatile long currentLength, contentLength, speed;

    public DownloadFile(String id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public String getId() { return id; }
    public String getUrl() { return url; }
    public String getPath() { return path; }
    public int getState() { return state; }
    public boolean isDone() { return state == DONE; }
    /** Bytes written so far. */
    public long getCurrentLength() { return currentLength; }
    /** Total bytes, or 0 while unknown. */
    public long getContentLength() { return contentLength; }
    /** Bytes per second over the last progress step. */
    public long getSpeed() { return speed; }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(long currentLength, long contentLength, long speed) {
        this.currentLength = currentLength;
        this.contentLength = contentLength;
        this.speed = speed;
    }
}
