/*
 * Click listener for the CommonDialog's negative button: it calls negativeListener, if set, with
 * which 0, then dismisses the dialog.
 */
package app.browser;

import android.view.View;

class NegativeClickListener
implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        try
        {
            if (commonDialog.negativeListener != null)
            {
                commonDialog.negativeListener.onClick(commonDialog, 0);
            }
            commonDialog.dismiss();
        }
        catch (Exception e)
        {
            // If the callback throws, dismiss is skipped and the dialog stays open; all exceptions
            // are swallowed.
            return;
        }
    }

    final CommonDialog commonDialog;

    NegativeClickListener(CommonDialog commonDialog)
    {
        this.commonDialog = commonDialog;
    }
}
