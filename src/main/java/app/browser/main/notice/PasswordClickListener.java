/*
 * Handles the web dialog's positive button. On a matching password it stores a marker under the
 * cleared key and the password under the password key, then shows a toast; otherwise it shows a
 * tips message. The dialog is dismissed either way.
 */
package app.browser.main.notice;

import android.content.DialogInterface;
import android.widget.EditText;

import app.browser.http.AppUtils;

import strings.StringDecoder;

class PasswordClickListener implements DialogInterface.OnClickListener { //提交密码类
    final WebDialogRunnable runnable;
    final EditText passwordInput;

    PasswordClickListener(WebDialogRunnable runnable, EditText passwordInput) {
        this.runnable = runnable;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming means surrounding spaces are ignored: " 1234 " matches a password of "1234".
        String input = passwordInput.getText().toString().trim();
        // The expected password must be non-null, since equals is called on it.
        if (runnable.password.equals(input)) {
            String tips = StringDecoder.decodeBase64("");
            AppUtils.setConfig(runnable.outer.activity, runnable.clearedKey, tips);
            AppUtils.setConfig(runnable.outer.activity, runnable.passwordKey,runnable.password);

            AppUtils.showToast(runnable.outer.activity,StringDecoder.decodeBase64(""));
        } else {

            String tips =  StringDecoder.decodeBase64("");
            AppUtils.showTips(runnable.outer.activity, tips, true);
        }
        dialog.dismiss();
    }
}
