/*
 * Click handler that hides the activity's websiteFrame with GONE, so the frame also stops taking
 * layout space.
 */
package app.browser;

import android.view.View;

class HideBannerClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    HideBannerClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.websiteFrame.setVisibility(View.GONE);
    }
}
