/*
 * On click, opens a second, non-cancelable dialog with a message from StringDecoder, a resource
 * title and a single negative button whose ExitDialogListener receives this listener.
 */
package app.browser.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.browser.R;

import decoder.StringDecoder;

class InfoDialogClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    InfoDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.create();
        alertDialog.setMessage(StringDecoder.decodeBase64(""));
        alertDialog.setTitle(activity.getString(R.string.bcifdcggeen));
        // With cancel turned off, the back key cannot close this dialog, so the negative button is
        // the user's way out.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.hfbcdbfgedd), new ExitDialogListener(this));
        alertDialog.show();
    }
}
