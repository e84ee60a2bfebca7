/*
 * Puts the app behind a registration dialog tied to a short device identifier. show reads a
 * private preferences file. A stored date that has passed brings up an expiry dialog whose button
 * reopens registration, and a stored value matching a decoded constant skips the dialog. Otherwise
 * showRegister builds the form, and its positive button hands the entered text to
 * LicenseCheckListener. setConfig writes preference entries, and the hex and digest helpers turn
 * day counts and device data into short codes and dates.
 */
package app.browser.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.browser.AppConfig;
import app.browser.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

import decoder.StringDecoder;

public class RegisterHelper {
    /**
     * Builds a vertical form with a title label, the read-only device id field and an empty input
     * field, then shows it as a dialog that cannot be dismissed by cancelling.
     */
    static void showRegister(Activity activity, String title, String content) {

        LinearLayout linearLayout = new LinearLayout(activity);

        boolean hideDeviceId = false;

        TextView tv1 = new TextView(activity);
        // When content contains the decoded marker, the device id label and field are still
        // created but never added to the layout.
        if (content.contains(StringDecoder.decodeBase64(""))) {
            hideDeviceId = true;
        }
        tv1.setText(title + StringDecoder.decodeBase64(""));
        linearLayout.addView(tv1);
        TextView tv2 = new TextView(activity);
        tv2.setText(StringDecoder.decodeBase64(""));
        if (!hideDeviceId) {

            linearLayout.addView(tv2);
        }
        EditText code12 = new EditText(activity);
        // The field still holds the id when hidden, because LicenseCheckListener receives it
        // either way.
        code12.setText(getUniqueId(activity));
        code12.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // TYPE_NULL stops the keyboard from editing the id, while a tap still reaches
        // CopyTextClickListener.
        code12.setInputType(InputType.TYPE_NULL);
        code12.setOnClickListener(new CopyTextClickListener(activity, code12));
        if (!hideDeviceId) {

            linearLayout.addView(code12);
        }
        TextView tv3 = new TextView(activity);
        tv3.setText(StringDecoder.decodeBase64(""));
        linearLayout.addView(tv3);
        EditText editText = new EditText(activity);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(editText);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(10, 10, 10, 10);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AlertDialog alertDialog = builder.create();

        alertDialog.setTitle(StringDecoder.decodeBase64(""));

        alertDialog.setView(linearLayout);

        // The listener gets the input, the hide flag, the content string and the id field, so it
        // can check the entered code against this device.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.hfbcdbfgedd), new LicenseCheckListener(editText, hideDeviceId, activity, content, code12));

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.bffehdcaefb), new InfoDialogClickListener(activity));


        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new SearchKeyListener());
        alertDialog.show();
    }

    public static void show(Activity activity) {
        show(activity, AppConfig.fileName, AppConfig.accessKey);
    }

    public static void show(final Activity activity, String title, final String content) {

        // The check runs only above API 22. requestPermissions is asynchronous, so the method goes
        // on without waiting for the user's answer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String permission = StringDecoder.decodeBase64("");
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        StringDecoder.decodeBase64(""),
                        permission,
                }, 1);
            }
        }

        final SharedPreferences sp = activity.getSharedPreferences(StringDecoder.decodeBase64(""), Context.MODE_PRIVATE);

        // The non-empty check comes first so that no Date is parsed from an empty string.
        if (!sp.getString(StringDecoder.decodeBase64(""), "").equals("")) {
            Date d = new Date(sp.getString(StringDecoder.decodeBase64(""), ""));
            // compareTo returning zero or less means the stored moment is now or already past,
            // which counts as expired.
            if (d.compareTo(new Date()) <= 0) {

                AlertDialog dialog = new AlertDialog.Builder(activity).create();

                dialog.setMessage(StringDecoder.decodeBase64(""));
                dialog.setTitle(activity.getString(R.string.bcifdcggeen));
                dialog.setCancelable(false);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.hfbcdbfgedd), new RegisterRetryListener(activity, title, content));

                dialog.show();
                return;
            }
        }
        // A stored value equal to the decoded constant means registration is already done, so no
        // dialog appears.
        if (sp.getString(StringDecoder.decodeBase64(""), "").equals(StringDecoder.decodeBase64(""))) {
            return;
        }
        showRegister(activity, title, content);
    }

    static void setConfig(Context context, String key, String value) {

        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringDecoder.decodeBase64(""),
                        Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    // Encodes a number as the hex form of its multiple of 23.
    public static String hexEncode(int i) {
        // For example, 30 gives 690, which is "2b2". Because the result is not checked for
        // overflow, a negative number gives eight-digit two's-complement hex such as "ffffffe9"
        // for -1.
        return Integer.toHexString(i * 23);

    }

    // Reverses hexEncode; returns -1 for invalid input.
    public static int hexDecode(String input) {
        // For example, "2b2" parses to 690, which is divisible by 23 and gives 30. "2b3" gives
        // 691, which is not divisible and returns -1. Eight-digit values above 7fffffff throw
        // inside parseInt and also return -1.
        try {
            int x = Integer.parseInt(input, 16);
            if (x % 23 == 0) {
                return x / 23;
            } else {
                return -1;
            }
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    public static Date getFinalDate(String input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(StringDecoder.decodeBase64("")));
        // An invalid code decodes to -1, so the result is one day before the base date rather than
        // an error.
        calendar.add(Calendar.DAY_OF_YEAR, RegisterHelper.hexDecode(input));
        return calendar.getTime();
    }


    public static String getFingerPrint(String uid, String prefix) {
        String code = null;
        try {
            // Only the first six hex characters are kept. If the digest algorithm is unavailable,
            // the result stays null.
            code = getMD5Hex(uid + prefix).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getMD5Hex(String input) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("");
        digest.update(input.getBytes());
        return convertByteToHex(digest.digest());
    }

    private static String convertByteToHex(byte[] byteData) {
        StringBuilder sb = new StringBuilder();
        // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1. For example,
        // byte 0x0a becomes "10a" and then "0a", so every byte yields exactly two characters.
        for (int i = 0; i < byteData.length; i++) sb.append(Integer.
                toString((byteData[i] & 0xff) + 0x100, 16).substring(1));

        return sb.toString();
    }

    public static String getUniqueId(Context context) {
        // The secure setting and the serial are joined before hashing; a null setting is
        // concatenated as the text "null".
        String rawId = Settings.Secure.getString(context.getContentResolver(),
                StringDecoder.decodeBase64("")) + Build.SERIAL;

        try {
            // This gives the same six-character id that showRegister displays; if hashing fails,
            // the full raw string is returned uncut instead.
            return toMD5(rawId).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return rawId;
        }
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("");
        byte[] bytes = digest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String temp = Integer.toHexString(b & 0xFF);
            // A single zero pads one-digit values, giving the same two characters per byte as
            // convertByteToHex.
            if (temp.length() < 2)
                sb.append(0);
            sb.append(temp);
        }
        return sb.toString();
    }


}
