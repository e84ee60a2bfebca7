package app.browser.util;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnClickListener {
    final boolean shouldExit;

    ExitOnDismissListener(boolean z) {
        this.shouldExit = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (!this.shouldExit) {
            System.exit(0);
        }
    }
}
