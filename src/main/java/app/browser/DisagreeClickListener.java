/*
 * Click handler that calls finish() on the activity it holds, closing that screen.
 */
package app.browser;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    DisagreeClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
