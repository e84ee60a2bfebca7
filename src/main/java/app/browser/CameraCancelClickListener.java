/*
 * Dialog button handler that closes its dialog and does nothing else, so no camera is opened.
 */
package app.browser;

import android.content.DialogInterface;

class CameraCancelClickListener implements DialogInterface.OnClickListener {
    final CameraClickListener listener;

    CameraCancelClickListener(CameraClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
