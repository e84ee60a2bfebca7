/*
 * Reports connectivity from two public static flags, both starting true; the context argument is
 * ignored, so results change only when code assigns the flags.
 */
package app.browser.util;

import android.content.Context;

public class NetworkState {
    public static boolean wifiAvailable = true;
    public static boolean networkAvailable = true;

    public static boolean isWifiAvailable(Context context) {
        return wifiAvailable;
    }

    public static boolean isNetworkAvailable(Context context) {
        return networkAvailable;
    }
}
