/*
 * Static wrappers around android.util.Log. Every method checks the enabled flag first, so nothing
 * is written to the log while that flag is false.
 */
package app.browser.util;

import android.util.Log;

public class LogUtil
{

    /**
     * Starts false and is checked by every method.
     */
    private static boolean enabled = false;

    public static void log(String tag, String msg)
    {
        log(tag, msg, null);
    }

    /**
     * With a throwable, the message and stack trace are logged at error level; without one, the
     * message is logged at info level.
     */
    public static void log(String tag, String msg, Throwable tr)
    {
        if (enabled)
        {
            if (tr != null)
                Log.e(tag, msg, tr);
            else
                Log.i(tag, msg);
        }
    }

    public static void errorLog(String tag, String msg)
    {
        errorLog(tag, msg, null);
    }

    public static void errorLog(String tag, String msg, Throwable tr)
    {
        if (enabled)
        {
            if (tr != null)
                Log.e(tag, msg, tr);
            else
                Log.e(tag, msg);
        }
    }

    /**
     * The tag is also used as the message. A null throwable logs nothing.
     */
    public static void errorLog(String tag, Throwable tr)
    {
        if (enabled && tr != null)
            Log.e(tag, tag, tr);
    }

    /**
     * The e() forms always use the fixed tag "spn".
     */
    public static void e(String msg)
    {
        if (enabled)
            Log.e("spn", msg);
    }

    public static void e(Throwable tr)
    {
        if (enabled)
            Log.e("spn", "", tr);
    }

}
