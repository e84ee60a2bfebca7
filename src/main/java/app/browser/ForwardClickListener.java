/*
 * Click listener that moves the activity's WebView forward one page, doing nothing when the view
 * is null or has no forward history.
 */
package app.browser;

import android.view.View;

class ForwardClickListener
implements View.OnClickListener
{
    
    @Override
    public void onClick(View v)
    {
        if (browserActivity.webView != null && browserActivity.webView.canGoForward())
        {
            browserActivity.webView.goForward();
        }
    }

    final BrowserActivity browserActivity;

    ForwardClickListener(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
