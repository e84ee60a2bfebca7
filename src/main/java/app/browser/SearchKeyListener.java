/*
 * Key handler on the search field that loads the typed text through the activity on Enter and then
 * takes focus away from the field.
 */
package app.browser;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final BrowserActivity activity;

    SearchKeyListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps one press from loading twice; other keys return false
        // and go on to the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.loadUrl(this.activity.searchText.getText().toString());
            view.clearFocus();
            return true;
        }
        return false;
    }
}
