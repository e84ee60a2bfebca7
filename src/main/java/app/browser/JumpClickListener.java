/*
 * Click listener that hides lawLayout and calls jumpWithPermission on the browser activity.
 */
package app.browser;

import android.view.View;

class JumpClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // When consent is required and this listener was built with permitted false, the tap is
        // ignored and lawLayout stays shown.
        if (AppConfig.isConsentRequired && !permitted)
        {
            return;
        } else
        {
            browserActivity.lawLayout.setVisibility(View.GONE);
            browserActivity.jumpWithPermission();
            return;
        }
    }

    final boolean permitted;
    final BrowserActivity browserActivity;

    JumpClickListener(BrowserActivity browserActivity, boolean permitted)
    {
        this.browserActivity = browserActivity;
        this.permitted = permitted;
    }
}
