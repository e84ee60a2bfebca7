/*
 * Touch listener that returns false for every event, so touches are never consumed and the view
 * handles them as usual.
 */
package app.browser;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener
implements android.view.View.OnTouchListener
{

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return false;
    }

    final BrowserActivity browserActivity;

    NoOpTouchListener(BrowserActivity browserActivity)
    {
        this.browserActivity = browserActivity;
    }
}
