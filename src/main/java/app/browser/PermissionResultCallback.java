/*
 * Permission callback that only reacts to a false result, by showing a toast.
 */
package app.browser;

import app.browser.util.ToastUtils;
import app.browser.util.PermissionCallback;

import decoder.StringDecoder;

class PermissionResultCallback implements PermissionCallback {
    final BrowserActivity activity;

    PermissionResultCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void CallBack(Object result) {
        // The result must be a non-null Boolean; any other type fails the cast and null fails
        // unboxing.
        if (!((Boolean) result).booleanValue()) {
            ToastUtils.showToast(this.activity, StringDecoder.decodeBase64(""));
        }
    }
}
