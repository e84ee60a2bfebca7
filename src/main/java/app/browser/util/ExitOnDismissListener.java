/*
 * Dismisses the dialog and, unless the listener was built as optional, ends the whole process with
 * System.exit(0).
 */
package app.browser.util;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnClickListener {
    final boolean optional;

    ExitOnDismissListener(boolean optional) {
        this.optional = optional;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!this.optional) {
            System.exit(0);
        }
    }
}
