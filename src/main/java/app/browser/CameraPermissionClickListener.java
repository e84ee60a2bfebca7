/*
 * Dialog button handler that opens the camera on the activity, which it reaches through the
 * CameraClickListener it was built with.
 */
package app.browser;

import android.content.DialogInterface;

class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    final CameraClickListener listener;

    CameraPermissionClickListener(CameraClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.activity.openCamera();
    }
}
