/*
 * Typed getters and a single int setter over one SharedPreferences file named "spn". The file is
 * opened on first use and cached in a static field, so the Context passed to any later call is
 * ignored. Because of the cache, every method works on the same preferences object.
 */
package app.browser.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil
{

    private static SharedPreferences sp;

    public static boolean getBoolean(Context ctx, String key, Boolean defaultValue)
    {
        if (sp == null)
            sp = ctx.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        // The Boolean default is unboxed here, so passing a null default throws
        // NullPointerException.
        return sp.getBoolean(key, defaultValue);
    }

    public static String getString(Context ctx, String key, String defaultValue)
    {
        if (sp == null)
            sp = ctx.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        return sp.getString(key, defaultValue);
    }

    public static void putInt(Context ctx, String key, int value)
    {
        if (sp == null)
            sp = ctx.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        // commit() writes to storage synchronously on the caller's thread before returning.
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defaultValue)
    {
        if (sp == null)
            sp = ctx.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        return sp.getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defValue)
    {
        if (sp == null)
            sp = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        return sp.getLong(key, defValue);
    }
}
