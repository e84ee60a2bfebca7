/*
 * Click listener that moves the activity's WebView back one page, doing nothing when the view is
 * null or has no back history.
 */
package app.browser;

import android.view.View;

class BackClickListener
implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if (browserActivity.webView != null && browserActivity.webView.canGoBack())
        {
            browserActivity.webView.goBack();
        }
    }

    final BrowserActivity browserActivity;

    BackClickListener(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
