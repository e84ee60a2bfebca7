/*
 * Handler on which the browser activity schedules work by message code: what 0 loads a numbered
 * page while a refresh is running and advances counter, what 1 runs the activity's init, and other
 * codes get only the base handling.
 */
package app.browser;

import android.os.Handler;
import android.os.Message;

import strings.StringDecoder;

class UrlLoadHandler extends Handler
{
     @Override
     public void handleMessage(Message message)
     {
        switch (message.what)
        {
        case 0:
            // With isRefreshing false the method returns at once, so super.handleMessage is
            // skipped and counter does not move.
            if (!browserActivity.isRefreshing) 
            {
                return;
            }
            else
            {
                // The URL is a decoded prefix, then counter in decimal, then a decoded suffix; for
                // counter 3 the middle part is "3".
                String url = (new StringBuilder()).append(StringDecoder.decodeBase64("")).append(Integer.toString(browserActivity.counter)).append(StringDecoder.decodeBase64("")).toString();
                if (browserActivity.webView != null)
                {
                    browserActivity.webView.loadUrl(url);
                }
                // counter grows even when webView is null, so each handled message uses the next
                // number, e.g. 3 and then 4.
                browserActivity.counter = 1 + browserActivity.counter;
                break;
            }
        
        case 1:
            browserActivity.init();
            break;
        }
        
        super.handleMessage(message);
     }

     final BrowserActivity browserActivity;

    UrlLoadHandler(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
