/*
 * Dialog button handler that answers a pending geolocation prompt for one origin by granting
 * access through the stored callback.
 */
package app.browser.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

class GeoPermissionClickListener implements DialogInterface.OnClickListener {

    final WebViewChromeClient chromeClient;

    final String origin;

    final GeolocationPermissionsCallback callback;

    GeoPermissionClickListener(WebViewChromeClient chromeClient, GeolocationPermissionsCallback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The arguments are origin, allow and retain, so access is granted and the choice is kept
        // for later requests from that origin.
        this.callback.invoke(this.origin, true, true);
    }
}
