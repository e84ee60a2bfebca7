/*
 * Dialog click handler that ends the whole process with exit status 0, whichever button index is
 * passed in.
 */
package app.browser.util;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final InfoDialogClickListener activity;

    ExitDialogListener(InfoDialogClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
