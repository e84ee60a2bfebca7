/*
 * Dialog click handler that parses the stored url into a Uri and starts an activity for it with an
 * intent whose action string is decoded at click time. It then dismisses the dialog.
 */
package app.browser.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import codec.Base64Utils;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {

    final String url;
    final Context context;

    OpenUrlDialogListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(this.url);
        Intent intent = new Intent(Base64Utils.decodeBase64(""), uri);
        this.context.startActivity(intent);
        dialog.dismiss();
    }
}
