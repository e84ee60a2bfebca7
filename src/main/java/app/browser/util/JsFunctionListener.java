/*
 * Single-method callback that receives a string tag for each reported call.
 */
package app.browser.util;

public interface JsFunctionListener {
    void onJsFunctionCalled(String tag);
}
