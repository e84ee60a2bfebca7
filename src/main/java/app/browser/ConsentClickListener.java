/*
 * Consent button handler: hides the agreement layout, stores a config entry through ConfigManager,
 * then continues the activity's permission-gated jump and its permission request, in that order.
 */
package app.browser;

import android.view.View;

import app.browser.util.ConfigManager;

import decoder.StringDecoder;

class ConsentClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    ConsentClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.lawLayout.setVisibility(View.GONE);
        ConfigManager.SetConfig(this.activity, StringDecoder.decodeBase64(""), StringDecoder.decodeBase64(""));
        this.activity.jumpWithPermission();
        this.activity.givePermissionEx();
    }
}
