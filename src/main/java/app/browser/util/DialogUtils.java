/*
 * Shows a blocking update prompt with the given description. The positive button hands url and
 * context to OpenUrlDialogListener, and the negative button gets an ExitOnDismissListener built
 * from optional.
 */
package app.browser.util;

import android.app.AlertDialog;
import android.content.Context;

import app.browser.R;

/**
 * 更新下载的弹窗提示
 **/
public class DialogUtils {

    public static void show(Context context, String description, String url, boolean optional) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is non-cancelable, so back presses cannot dismiss it and the user must pick a
        // button.
        AlertDialog alertDialog = builder.setTitle(context.getString(R.string.cadhadbbeif))
                .setMessage(description)
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.bffehdcaefb), new ExitOnDismissListener(optional))
                .setPositiveButton(context.getString(R.string.hfbcdbfgedd), new OpenUrlDialogListener(url, context))
                .create();
        if (!optional) {
            alertDialog.setCancelable(false);
        }
        alertDialog.show();
    }
}
