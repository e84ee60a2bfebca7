/*
 * Single-method callback that receives an image value from page scripts.
 */
package app.browser.webview;

public interface ImageCallback {
    void call(Object image);
}
