/*
 * Dialog button handler that ends the whole process with exit status 0, whichever button triggers
 * it.
 */
package app.browser.util;

import android.content.DialogInterface;

class LicenseExitClickListener implements DialogInterface.OnClickListener {

    final LicenseCheckListener licenseCheckListener;

    LicenseExitClickListener(LicenseCheckListener licenseCheckListener) {
        this.licenseCheckListener = licenseCheckListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
