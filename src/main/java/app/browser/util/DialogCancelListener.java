/*
 * Dialog button listener that cancels the dialog whichever button was pressed. It keeps the
 * LicenseCheckListener it was given in a field.
 */
package app.browser.util;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final LicenseCheckListener settingsActivity;

    DialogCancelListener(LicenseCheckListener settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // cancel() rather than dismiss() means the dialog's OnCancelListener, if it has one, also
        // runs before the dialog closes.
        dialog.cancel();
    }
}
