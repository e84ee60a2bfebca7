/*
 * Builds an AlertDialog through setters that each return this, so calls can be chained, and routes
 * the negative button through NegativeClickListener instead of the stock listener path.
 */
package app.browser;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's message dialog: title, message, optional title icon, and a positive and a negative button.
 */
public class CommonDialog extends AlertDialog {
    DialogInterface.OnClickListener negativeListener;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setTitleEx(String title) {
        setTitle(title);
        return this;
    }

    public CommonDialog setMessageEx(String message) {
        setMessage(message);
        return this;
    }

    public CommonDialog setTitleIcon(int resId) {
        setIcon(resId);
        return this;
    }

    public CommonDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
        return this;
    }

    public CommonDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        // The stored listener is not given to the button here; show() attaches
        // NegativeClickListener, which holds this dialog and so can reach negativeListener.
        setButton(BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // This must follow super.show(), because AlertDialog creates its button views while it
        // shows, so getButton would return null before that.
        getButton(BUTTON_NEGATIVE).setOnClickListener(new NegativeClickListener(this));
    }
}
