/*
 * Click listener for the ad dialog's cancel button; it only dismisses the dialog, with no
 * callback.
 */
package app.browser;

import android.view.View;

class CancelClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        adDialog.dismiss();
    }

    final app.browser.AdDialog adDialog;

    CancelClickListener(app.browser.AdDialog adDialog)
    {
        this.adDialog = adDialog;
    }
}
