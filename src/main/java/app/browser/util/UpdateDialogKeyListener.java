/*
 * Key listener for the update dialog that returns true only for the search key, which consumes it;
 * every other key goes on to the dialog's normal handling.
 */
package app.browser.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
	final UpdateChecker updateChecker;

	UpdateDialogKeyListener(UpdateChecker updateChecker) {
		this.updateChecker = updateChecker;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return false;
		}
	}
}
