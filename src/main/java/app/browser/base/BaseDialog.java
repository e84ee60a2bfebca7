/*
 * Dialog built with a given theme that keeps its context in mContext for subclasses to use.
 */
package app.browser.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }
}
