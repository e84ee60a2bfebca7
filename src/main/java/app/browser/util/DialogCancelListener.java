package app.browser.util;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    DialogCancelListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
