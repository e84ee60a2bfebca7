/*
 * Lets a view take a posted Message and handle it itself.
 */
package app.browser.util;

import android.os.Message;

public interface AdViewContract {
    void handleMsg(Message message);
}
