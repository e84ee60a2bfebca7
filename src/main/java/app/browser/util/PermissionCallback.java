/*
 * Callback that receives one result object, such as a permission-granted flag.
 */
package app.browser.util;

public interface PermissionCallback {
    public void CallBack(Object object);
}
