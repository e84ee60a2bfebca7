/*
 * Dialog button handler that only closes the dialog it was pressed on.
 */
package app.browser;

import android.content.DialogInterface;

class MessageOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
