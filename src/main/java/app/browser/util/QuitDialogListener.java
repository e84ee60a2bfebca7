/*
 * Dialog click handler that stops the whole process with System.exit(0), regardless of which
 * button was clicked.
 */
package app.browser.util;

import android.content.DialogInterface;

class QuitDialogListener implements DialogInterface.OnClickListener {

    final LicenseCheckListener activity;

    QuitDialogListener(LicenseCheckListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
