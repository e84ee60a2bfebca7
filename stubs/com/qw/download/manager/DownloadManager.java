// Small replacement for the download library's manager: fetches files over HTTP on worker threads with
// progress, pause (the partial file stays) and cancel (the file is deleted); watchers hear on the main thread.
package com.qw.download.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qw.download.entities.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static final List<DownloadWatcher> WATCHERS = new CopyOnWriteArrayList<>();
    private static final Map<String, DownloadFile> FILES = new ConcurrentHashMap<>();
    private static int lastId;
    private static Context context;
    private static ExecutorService pool;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void addObserver(DownloadWatcher watcher) {
        if (!WATCHERS.contains(watcher)) {
            WATCHERS.add(watcher);
        }
    }

    public static void removeObserver(DownloadWatcher watcher) {
        WATCHERS.remove(watcher);
    }

    /** Starts fetching url into the download folder under a file name of its own; returns the new id. */
    public static synchronized String add(String url) {
        DownloadConfig config = DownloadConfig.current;
        if (config.downloadDir == null && context == null) {
            throw new IllegalStateException("DownloadManager.init was not called");
        }
        File dir = config.downloadDir != null ? new File(config.downloadDir) : new File(context.getCacheDir(), "download");
        String name = url.replaceAll("[?#].*", "");
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^\\w.-]", "_");
        name = name.isEmpty() ? "download" : name;
        File file = new File(dir, name);
        for (int i = 1; file.exists() || taken(file); i++) {
            file = new File(dir, i + "-" + name);
        }
        DownloadFile download = new DownloadFile(String.valueOf(++lastId), url, file.getAbsolutePath());
        FILES.put(download.getId(), download);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(config.maxTask, task -> {
                Thread thread = new Thread(task, "download");
                thread.setDaemon(true);
                return thread;
            });
        }
        pool.execute(() -> run(download));
        return download.getId();
    }

    /** Stops a waiting or running download; the partial file stays. */
    public static void pause(String id) {
        stop(id, DownloadFile.PAUSED);
    }

    /** Stops a download that has not finished and deletes its file. */
    public static void cancel(String id) {
        stop(id, DownloadFile.CANCELLED);
    }

    private static boolean taken(File file) {
        for (DownloadFile download : FILES.values()) {
            if (download.getPath().equals(file.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    private static void stop(String id, int state) {
        DownloadFile download = id == null ? null : FILES.get(id);
        if (download == null) {
            return;
        }
        synchronized (download) {
            int now = download.getState();
            boolean running = now == DownloadFile.WAITING || now == DownloadFile.DOWNLOADING;
            if (now == DownloadFile.DONE || now == DownloadFile.CANCELLED || (state == DownloadFile.PAUSED && !running)) {
                return;
            }
            download.setState(state);
        }
        if (state == DownloadFile.CANCELLED) {
            new File(download.getPath()).delete();
        }
        tell(download);
    }

    private static void run(DownloadFile download) {
        synchronized (download) {
            if (download.getState() != DownloadFile.WAITING) {
                return;
            }
            download.setState(DownloadFile.DOWNLOADING);
        }
        tell(download);
        int end = DownloadFile.DONE;
        for (int tries = 0; ; tries++) {
            try {
                fetch(download);
                break;
            } catch (IOException e) {
                if (tries >= DownloadConfig.current.retryCount || download.getState() != DownloadFile.DOWNLOADING) {
                    end = DownloadFile.ERROR;
                    break;
                }
            }
        }
        boolean finished;
        synchronized (download) {
            finished = download.getState() == DownloadFile.DOWNLOADING;
            if (finished) {
                download.setState(end);
            }
        }
        if (finished) {
            tell(download);
        } else if (download.getState() == DownloadFile.CANCELLED) {
            new File(download.getPath()).delete();
        }
    }

    /** One attempt; returns early when the download is paused or cancelled. */
    private static void fetch(DownloadFile download) throws IOException {
        DownloadConfig config = DownloadConfig.current;
        File file = new File(download.getPath());
        long start = config.autoResume ? file.length() : 0;
        URL url = new URL(download.getUrl());
        HttpURLConnection con;
        int code;
        for (int hops = 0; ; hops++) {
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(config.connectTimeout);
            con.setReadTimeout(config.readTimeout);
            if (start > 0) {
                con.setRequestProperty("Range", "bytes=" + start + "-");
            }
            code = con.getResponseCode();
            String location = con.getHeaderField("Location");
            if (code / 100 != 3 || location == null || hops == 5) {
                break;
            }
            con.disconnect();
            url = new URL(url, location);
        }
        try {
            if (code >= 300) {
                throw new IOException("HTTP " + code);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                start = 0;
            }
            long length = con.getContentLengthLong();
            long total = length < 0 ? 0 : start + length;
            long done = start, mark = start, began = System.currentTimeMillis(), time = began;
            file.getParentFile().mkdirs();
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (download.getState() != DownloadFile.DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - time >= 200) {
                        download.setProgress(done, total, (done - mark) * 1000 / (now - time));
                        mark = done;
                        time = now;
                        tell(download);
                    }
                }
            }
            if (done < total) {
                throw new IOException("connection closed at " + done + " of " + total);
            }
            download.setProgress(done, done, (done - start) * 1000 / Math.max(1, System.currentTimeMillis() - began));
        } finally {
            con.disconnect();
        }
    }

    /** Tells the watchers, on the main thread, about a snapshot of the download as it is now. */
    private static void tell(DownloadFile download) {
        DownloadFile copy = new DownloadFile(download.getId(), download.getUrl(), download.getPath());
        copy.setState(download.getState());
        copy.setProgress(download.getCurrentLength(), download.getContentLength(), download.getSpeed());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadWatcher watcher : WATCHERS) {
                watcher.onChanged(copy);
            }
        });
    }
}
