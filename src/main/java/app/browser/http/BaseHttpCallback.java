/*
 * Base of the HTTP callbacks: the request task calls the parse step on its worker thread and posts
 * results and failures through a main-looper handler.
 */
package app.browser.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Callback of {@link HttpUtil}: onParseResponse runs on the request's thread, onResponse and onFailure on the main thread.
 */
public abstract class BaseHttpCallback<T> {
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the worker thread while the body stream is still open; the value it returns is
     * posted to onResponse on the main thread.
     */
    public abstract T onParseResponse(HttpResponse response);

    public void onResponse(T result) {
    }

    public void onFailure(int statusCode, String response) {
    }

    public void onProgress(long current, long total) {
    }

    /**
     * Reads the stream to its end in 8 KB chunks and decodes the bytes as UTF-8; a read error is
     * printed and the bytes read so far are still returned.
     */
    public static String getRetString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
