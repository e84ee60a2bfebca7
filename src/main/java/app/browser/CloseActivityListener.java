/*
 * Dialog button listener that finishes the browser activity, whatever the which argument is, since
 * it is never checked.
 */
package app.browser;

import android.content.DialogInterface;

class CloseActivityListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        browserActivity.finish();
    }

    final BrowserActivity browserActivity;

    CloseActivityListener(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
