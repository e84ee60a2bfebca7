/*
 * Dialog button listener that finishes the browser activity for any button it is attached to,
 * ignoring which.
 */
package app.browser;

import android.content.DialogInterface;

class FinishOnClickListener
implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        browserActivity.finish();
    }

    final BrowserActivity browserActivity;

    FinishOnClickListener(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
