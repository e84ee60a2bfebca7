/*
 * Focus handler for the address field: on gaining focus it clears the text once a page URL exists;
 * on losing focus it shows the page title, shortened, and hides the keyboard.
 */
package app.browser;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import decoder.StringDecoder;

class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final BrowserActivity activity;

    UrlFocusChangeListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Nothing happens until the activity has a WebView.
        if (this.activity.webView == null) {
            return;
        }
        if (hasFocus) {
            if (this.activity.webView.getUrl() == null) {
                return;
            }
            this.activity.searchText.setText("");
            return;
        }
        String title = this.activity.webView.getTitle();
        // Titles over 14 characters are cut: a 20-character title shows its first 14 followed by
        // "...".
        if (title != null && title.length() > 14) {
            this.activity.searchText.setText(title.subSequence(0, 14) + "...");
        } else {
            // A null title is passed through unchanged.
            this.activity.searchText.setText(title);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(StringDecoder.decodeBase64(""));
        // The keyboard is hidden using the window token of the view that lost focus.
        if (inputMethodManager != null) inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
