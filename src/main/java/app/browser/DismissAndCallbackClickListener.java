/*
 * Click handler for an AdDialog button that closes the dialog first and then, if a positive
 * listener is set, reports a BUTTON_POSITIVE click on that dialog.
 */
package app.browser;

import android.content.DialogInterface;
import android.view.View;

class DismissAndCallbackClickListener implements View.OnClickListener {
    final AdDialog adDialog;

    DismissAndCallbackClickListener(AdDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void onClick(View view) {
        this.adDialog.dismiss();
        if (this.adDialog.positiveListener != null) {
            this.adDialog.positiveListener.onClick(this.adDialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
