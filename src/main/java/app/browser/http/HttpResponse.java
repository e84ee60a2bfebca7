package app.browser.http;

import java.io.InputStream;

/**
 * A successful HTTP response: status, length and the body's stream (data and inputStream are the same stream).
 */
public class HttpResponse {
    public final int statusCode;
    public final long contentLength;
    public final InputStream inputStream;
    public final InputStream data;

    HttpResponse(int statusCode, long contentLength, InputStream inputStream) {
        this.statusCode = statusCode;
        this.contentLength = contentLength;
        this.inputStream = inputStream;
        this.data = inputStream;
    }
}
