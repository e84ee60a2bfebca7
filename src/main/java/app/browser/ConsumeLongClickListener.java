/*
 * Long-click handler that returns true, so each long press counts as handled and no default action
 * follows.
 */
package app.browser;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    ConsumeLongClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
