/*
 * Camera button handler that requests a permission on Android 6 and later when it is missing, then
 * either shows a confirmation dialog whose buttons go to separate listeners, when ads are enabled,
 * or opens the camera directly.
 */
package app.browser;

import android.os.Build;
import android.view.View;

import app.browser.util.PermissionHelper;

import decoder.StringDecoder;

class CameraClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    CameraClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] permissions = {StringDecoder.decodeBase64("")};
        // The request is asynchronous, so the code below runs without waiting for the user's
        // answer; 100 is the request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionHelper.hasPermissions(this.activity, permissions)) {
            PermissionHelper.requestPermissions(this.activity, permissions, 100);
        }
        if (AppConfig.isAdEnabled) {
            new CommonDialog(this.activity).setTitleEx(this.activity.currentActivity.getString(R.string.cadhadbbeif)).setMessageEx(this.activity.getString(R.string.bffagcbeeai)).setPositiveButton(this.activity.currentActivity.getString(R.string.hfbcdbfgedd), new CameraPermissionClickListener(this)).setNegativeButton(this.activity.currentActivity.getString(R.string.bffehdcaefb), new CameraCancelClickListener(this)).show();
            // Returning here means this method does not open the camera itself while ads are
            // enabled.
            return;
        }
        this.activity.openCamera();
    }
}
