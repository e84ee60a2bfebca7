package app.browser;

import android.view.View;

class JumpClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if (AppConfig.isConsentRequired && !permitted)
        {
            return;
        } else
        {
            browserActivity.lawLayout.setVisibility(8);
            browserActivity.jumpWithPermission();
            return;
        }
    }

    final boolean permitted;
    final BrowserActivity browserActivity;

    JumpClickListener(BrowserActivity browseractivity, boolean flag)
    {
        browserActivity = browseractivity;
        permitted = flag;
    }
}
