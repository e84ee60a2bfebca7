/*
 * Copies an edit field's current text to the system clipboard as plain text, using it as both
 * label and content, then shows a short confirmation toast.
 */
package app.browser.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import strings.StringDecoder;

class CopyTextClickListener implements View.OnClickListener {
    final Activity activity;
    final EditText textField;

    CopyTextClickListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.textField = editText;
    }

    @Override
    public void onClick(View view) {
        ((ClipboardManager) this.activity.getSystemService(StringDecoder.decodeBase64(""))).setPrimaryClip(ClipData.newPlainText(this.textField.getText(), this.textField.getText()));
        // The toast runs after the copy, so it appears only if setPrimaryClip returns normally.
        Toast.makeText(this.activity, StringDecoder.decodeBase64(""), Toast.LENGTH_SHORT).show();
    }
}
