/*
 * Click listener that passes every tap to the browser activity's exit method, without checking the
 * clicked view.
 */
package app.browser;

import android.view.View;

class ExitClickListener
implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        browserActivity.exit();
    }

    final BrowserActivity browserActivity;

    ExitClickListener(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
