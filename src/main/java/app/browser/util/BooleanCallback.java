/*
 * Single-method callback that receives a boxed Boolean, which may therefore be null.
 */
package app.browser.util;

public interface BooleanCallback {
    void CallBack(Boolean aBoolean);
}
