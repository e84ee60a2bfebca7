/*
 * Hands a stored result to a callback's onResponse when run, casting it to T unchecked at that
 * point.
 */
package app.browser.http;

class ResponseRunnable<T> implements Runnable {
    final BaseHttpCallback<T> callback;
    final Object data;

    ResponseRunnable(BaseHttpCallback<T> callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        this.callback.onResponse((T) this.data);
    }
}
