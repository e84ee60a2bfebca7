/*
 * Dialog button handler that ends the whole process with System.exit(0), whichever button or
 * dialog fired it.
 */
package app.browser.main.notice;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final ConfirmListener listener;

    ExitClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
