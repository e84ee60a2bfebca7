/*
 * Builds and shows a dialog whose body is an AppUtils web view loading the given URL, placed above
 * a gray row holding a label and a text field. Its positive button passes the typed text to
 * PasswordClickListener, which reads this object's password and two config keys. Right after
 * showing, it stores a decoded marker under shownKey.
 */
package app.browser.main.notice;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.R;
import app.browser.http.AppUtils;

import strings.StringDecoder;

class WebDialogRunnable implements Runnable { //显示webview类
    final WebDialogHost outer;
    final boolean allowCache;
    final String url;
    final String title;
    final String password;
    /**
     * clearedKey and passwordKey are the config keys PasswordClickListener writes on a correct
     * password; shownKey is written here when the dialog shows.
     */
    final String clearedKey;
    final String passwordKey;
    final boolean cancelable;
    final String shownKey;

    WebDialogRunnable(WebDialogHost outer, boolean allowCache, String url,
                      String title, String password, String clearedKey, String passwordKey,
                      boolean cancelable, String shownKey) {
        this.outer = outer;
        this.allowCache = allowCache;
        this.url = url;
        this.title = title;
        this.password = password;
        this.clearedKey = clearedKey;
        this.passwordKey = passwordKey;
        this.cancelable = cancelable;
        this.shownKey = shownKey;
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are raw pixels, not dp, so the visible inset changes with screen density.
        params.setMargins(150, 150, 150, 150);

        LinearLayout layout = new LinearLayout(outer.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);

        // The AppUtils instance is a view, since it is added to the layout; allowCache goes to its
        // constructor before the URL is loaded.
        AppUtils web = new AppUtils(outer.activity, allowCache);
        web.loadUrl(url);
        layout.addView(web);

        LinearLayout inputLayout = new LinearLayout(outer.activity);

        TextView tv = new TextView(outer.activity);
        tv.setTextColor(Color.BLACK);
        inputLayout.setBackgroundColor(Color.LTGRAY);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(StringDecoder.decodeBase64(""));

        EditText editText = new EditText(outer.activity);
        // The field's width is 100 dp converted to pixels for this activity.
        editText.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dp2px(outer.activity,100),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inputLayout.addView(tv);
        inputLayout.addView(editText);

        layout.addView(inputLayout);

        AlertDialog dialog = new AlertDialog.Builder(outer.activity)
                .setTitle(title)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(outer.activity.getString(R.string.hfbcdbfgedd), new PasswordClickListener(this, editText))
                .create();
        // This later call overrides the builder's setCancelable(false), so the cancelable field
        // alone decides whether back or an outside touch closes the dialog.
        dialog.setCancelable(cancelable);
        dialog.setInverseBackgroundForced(false);
        dialog.show();
        WindowManager windowManager = (WindowManager) outer.activity.getSystemService(StringDecoder.decodeBase64(""));
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getHeight();
            windowManager.getDefaultDisplay().getWidth();
        }
        // The marker is written as soon as the dialog is shown, so it is stored even if no
        // password is ever entered.
        AppUtils.setConfig(outer.activity, shownKey, StringDecoder.decodeBase64(""));
    }
}
