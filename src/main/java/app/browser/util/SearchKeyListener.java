/*
 * Dialog key listener that consumes the search key by returning true and leaves every other key to
 * normal handling.
 */
package app.browser.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		return (keyCode == KeyEvent.KEYCODE_SEARCH);
	}

}
