/*
 * Checks a code typed into a field and shows a result dialog. In one mode the input must equal the
 * expected code with a fixed substring removed. In the other mode, input longer than six
 * characters is split into a six-character code and a trailing expiry part; the expiry must be in
 * the future and is stored. The code must then match a fingerprint derived from the device-id
 * field and the expected code. A match stores a config entry and shows a confirmation, while a
 * mismatch or a past expiry shows the shared failure message.
 */
package app.browser.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.browser.R;

import java.util.Date;

import strings.StringDecoder;

class LicenseCheckListener implements DialogInterface.OnClickListener {
    final boolean byExpiry;
    final Activity activity;
    final String expectedCode;
    final EditText deviceIdField;
    final EditText inputField;

    LicenseCheckListener(EditText editText, boolean z, Activity activity, String str, EditText editText2) {
        this.inputField = editText;
        this.byExpiry = z;
        this.activity = activity;
        this.expectedCode = str;
        this.deviceIdField = editText2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        boolean matches;
        AlertDialog build;
        String trim = this.inputField.getText().toString().trim();
        int length = trim.length();
        String message = StringDecoder.decodeBase64("");
        // Example: in fingerprint mode, ABC1234567 (10 chars) becomes the code ABC123 and the
        // expiry text 4567 for RegisterHelper to parse; input of six or fewer characters skips the
        // expiry check.
        if (length > 6 && !this.byExpiry) {
            String expiryDate = trim.substring(6);
            trim = trim.substring(0, 6);
            Date finalDate = RegisterHelper.getFinalDate(expiryDate);
            // An expiry at or before now fails and returns before any comparison, so nothing is
            // stored.
            if (!finalDate.after(new Date())) {
                build = new AlertDialog.Builder(this.activity).create();
                build.setMessage(message);
                build.setTitle(this.activity.getString(R.string.bcifdcggeen));
                // With setCancelable(false) the user must close the dialog through its button; id
                // -2 is DialogInterface.BUTTON_NEGATIVE.
                build.setCancelable(false);
                build.setButton(-2, this.activity.getString(R.string.hfbcdbfgedd), new LicenseExitClickListener(this));
                build.show();
                return;
            }
            RegisterHelper.setConfig(this.activity, StringDecoder.decodeBase64(""), finalDate.toString());
        }
        // byExpiry selects a direct string comparison; otherwise the fingerprint is recomputed
        // from the device-id field's current text.
        if (this.byExpiry) {
            matches = this.expectedCode.replace(StringDecoder.decodeBase64(""), "").equals(trim);
        } else {
            matches = RegisterHelper.getFingerPrint(this.deviceIdField.getText().toString(), this.expectedCode).equals(trim);
        }
        if (matches) {
            RegisterHelper.setConfig(this.activity, StringDecoder.decodeBase64(""), StringDecoder.decodeBase64(""));
            build = new AlertDialog.Builder(this.activity).create();
            build.setMessage(StringDecoder.decodeBase64(""));
            build.setTitle(this.activity.getString(R.string.bcifdcggeen));
            build.setCancelable(false);
            build.setButton(-2, this.activity.getString(R.string.hfbcdbfgedd), new DialogCancelListener(this));
            build.show();
            return;
        }
        build = new AlertDialog.Builder(this.activity).create();
        build.setMessage(message);
        build.setTitle(this.activity.getString(R.string.bcifdcggeen));
        build.setCancelable(false);
        build.setButton(-2, this.activity.getString(R.string.hfbcdbfgedd), new QuitDialogListener(this));
        build.show();
    }
}
