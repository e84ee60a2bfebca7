// Small replacement for the download library's settings: timeouts, parallel downloads, retries, target folder.
package com.qw.download.manager;

public class DownloadConfig {
    static DownloadConfig current = new DownloadConfig();

    int connectTimeout = 10000, readTimeout = 10000, maxTask = 3, retryCount;
    boolean autoResume;
    String downloadDir;

    public static void init(DownloadConfig config) {
        current = config;
    }

    public static class Builder {
        private final DownloadConfig config = new DownloadConfig();

        public Builder setConnectTimeout(int millis) { config.connectTimeout = millis; return this; }
        public Builder setReadTimeout(int millis) { config.readTimeout = millis; return this; }
        /** Downloads running at once; more wait their turn. */
        public Builder setMaxTask(int count) { config.maxTask = Math.max(1, count); return this; }
        /** Accepted for compatibility: each download uses one connection. */
        public Builder setMaxThread(int count) { return this; }
        /** Retries continue from the bytes already saved instead of starting over. */
        public Builder setAutoResume(boolean resume) { config.autoResume = resume; return this; }
        /** Extra attempts after a failed transfer. */
        public Builder setRetryCount(int count) { config.retryCount = Math.max(0, count); return this; }
        public Builder setDownloadDir(String dir) { config.downloadDir = dir; return this; }

        public DownloadConfig builder() {
            return config;
        }
    }
}
