/*
 * Shows toasts through overloads that all end in one of two showToast methods. Resource-id
 * overloads resolve the text with getString and pass Gravity.BOTTOM. String overloads without a
 * gravity pass LENGTH_LONG and Gravity.CENTER. The five-argument method inflates a custom layout,
 * while the four-argument one shows a plain makeText toast built from msg and duration.
 */
package app.browser.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.R;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    public static void showToast(Context context, int msgResId) {

        showToast(context, Toast.LENGTH_SHORT, msgResId);
    }

    public static void showToast(Context context, String msg) {
        // Uses LENGTH_LONG, so it behaves the same as showLongToast(Context, String).
        showToast(context, Toast.LENGTH_LONG, msg, Gravity.CENTER);
    }

    public static void showLongToast(Context context, int msgResId) {
        showToast(context, Toast.LENGTH_LONG, msgResId);
    }

    public static void showLongToast(Context context, String msg) {
        showToast(context, Toast.LENGTH_LONG, msg, Gravity.CENTER);
    }

    public static void showLongToast(Context context, String msg, int gravity) {
        showToast(context, Toast.LENGTH_LONG, msg, gravity);
    }

    public static void showToast(Context context, int duration, int msgResId) {
        showToast(context, duration, context.getString(msgResId), Gravity.BOTTOM);
    }

    public static void showToastMsg(Context context, int duration, String msg) {
        showToast(context, duration, msg, Gravity.BOTTOM);
    }

    public static void showToast(Context context, int duration, String msg, int gravity, int yOffset) {
        Toast toast = Toast.makeText(context, msg, duration);
        View view = RelativeLayout.inflate(context, R.layout.bgajbjdfefg, null);
        TextView textView = view.findViewById(R.id.toast_name);
        toast.setView(view);
        // The text goes into the inflated layout's toast_name view, which replaces the default
        // view that makeText set on the toast.
        textView.setText(msg);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

    public static void showToast(Context context, int duration, String msg, int gravity) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.show();
    }
}
