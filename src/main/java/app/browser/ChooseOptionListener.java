/*
 * Dialog item listener that passes the picked option to the browser activity.
 */
package app.browser;

import android.content.DialogInterface;

class ChooseOptionListener
implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the chosen item's index: 0 opens camera capture, 1 opens the file chooser, and
        // any other index is ignored.
        switch (which)
        {
        case 0:
            browserActivity.openCameraCapture();
            return;

        case 1:
            browserActivity.openFileChooseProcess();
            return;
        }
    }

    final BrowserActivity browserActivity;

    ChooseOptionListener(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
