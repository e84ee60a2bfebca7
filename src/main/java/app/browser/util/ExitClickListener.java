/*
 * Dialog button handler that ends the whole process with System.exit when the code it was built
 * with equals a decoded constant; any other code makes the click do nothing.
 */
package app.browser.util;

import android.content.DialogInterface;

import decoder.StringDecoder;

class ExitClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker updateChecker;
    final String code;

    ExitClickListener(UpdateChecker updateChecker, String code) {
        this.updateChecker = updateChecker;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code.equals(StringDecoder.decodeBase64(""))) {

            System.exit(0);
        }
    }
}
