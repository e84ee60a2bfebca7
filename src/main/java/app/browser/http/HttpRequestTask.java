/*
 * Performs one HTTP call on a pooled thread. It builds a form-encoded query from params, puts it
 * in the URL for GET, and sends it as a POST body for any other method. A successful reply is
 * parsed on the worker thread and the result is posted to the main thread. A status of 400 or
 * above, or any exception, posts onFailure instead.
 */
package app.browser.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.browser.util.ThreadProxyPoolProvider;

/**
 * One request of {@link HttpUtil}, run on the thread pool as soon as it is made.
 */
class HttpRequestTask implements Runnable {
    final String method;
    final String url;
    final Map<String, String> headers;
    final Map<String, String> params;
    final BaseHttpCallback callback;

    HttpRequestTask(String method, String url, Map<String, String> headers, Map<String, String> params, BaseHttpCallback callback) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.callback = callback;
        // The constructor submits this task to the pool, so creating the object starts the
        // request; every field is assigned before that.
        ThreadProxyPoolProvider.getThreadProxyPool().execute(this);
    }

    static String encode(Map<String, String> params) throws Exception {
        List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
        // Entries are sorted with EntryKeyComparator before joining, which fixes the order of the
        // pairs.
        Collections.sort(entries, new EntryKeyComparator());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            // '&' goes before every pair except the first, and URLEncoder turns a space into '+'.
            sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            boolean get = "GET".equals(method);
            // A null params map gives an empty query: GET then uses the URL as is, and POST sends
            // an empty body.
            String query = params == null ? "" : encode(params);
            // A URL that already holds '?' gets "&a=2" added; otherwise it gets "?a=2".
            String target = get && !query.isEmpty() ? url + (url.contains("?") ? "&" : "?") + query : url;
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any method other than exactly "GET" is sent as POST.
            conn.setRequestMethod(get ? "GET" : "POST");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!get) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                InputStream error = conn.getErrorStream();
                // getErrorStream can return null, so an empty string is used as the body in that
                // case.
                String body = error == null ? "" : BaseHttpCallback.getRetString(error);
                callback.mMainHandler.post(() -> callback.onFailure(code, body));
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                // Parsing runs while the stream is open; try-with-resources closes it after
                // onParseResponse returns, so a parser must read the body within that call.
                Object result = callback.onParseResponse(new HttpResponse(code, conn.getContentLengthLong(), in));
                callback.mMainHandler.post(new ResponseRunnable(callback, result));
            }
        } catch (Exception e) {
            // Timeouts, bad URLs and parse errors land here with code -1, and a null message
            // becomes the text "null".
            callback.mMainHandler.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including the early return after an error status.
                conn.disconnect();
            }
        }
    }
}
