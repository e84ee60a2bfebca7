/*
 * Button handler for the expiry dialog that reopens the registration form with the title and
 * content that show received, so the user can enter a new code.
 */
package app.browser.util;

import android.app.Activity;
import android.content.DialogInterface;

class RegisterRetryListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String title;
    final String content;

    RegisterRetryListener(Activity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        RegisterHelper.showRegister(activity, title, content);
    }
}
