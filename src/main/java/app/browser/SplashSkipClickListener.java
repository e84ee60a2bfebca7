/*
 * Click handler that hides the agreement layout and continues the activity's permission-gated
 * jump.
 */
package app.browser;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    /**
     * Whether this listener's clicks count as permitted; it is checked only while
     * AppConfig.isConsentRequired is set.
     */
    final boolean permitted;

    SplashSkipClickListener(BrowserActivity activity, boolean permitted) {
        this.activity = activity;
        this.permitted = permitted;
    }

    @Override
    public void onClick(View view) {
        // While the flag is set, only a permitted click closes the layout
        if ((AppConfig.isConsentRequired && permitted) || !AppConfig.isConsentRequired) {
            this.activity.lawLayout.setVisibility(View.GONE);
            this.activity.jumpWithPermission();
        }
    }
}
