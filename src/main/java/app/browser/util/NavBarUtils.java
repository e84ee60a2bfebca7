/*
 * Works out whether the device shows a software navigation bar and, if it does, hides it using
 * sticky immersive flags. hasNavBar reads a boolean framework resource looked up by name. A system
 * property, read by reflection, can force the answer either way. If the resource does not exist,
 * the answer falls back to whether the device lacks a permanent hardware menu key.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import decoder.StringDecoder;

public class NavBarUtils
{
    public static void hideBottomUIMenu(Activity activity)
    {
        if (NavBarUtils.hasNavBar(activity))
        {
            // With sticky immersive mode, a swipe from the screen edge shows the bar for a short
            // time and then it hides again without the app being told.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static boolean hasNavBar(Context context)
    {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        // getIdentifier returns 0 when no resource with that name, type and package exists.
        if (resourceId != 0)
        {
            boolean hasNav = res.getBoolean(resourceId);
            String navBarOverride = getNavBarOverride();
            // An override of "1" forces no nav bar and "0" forces one; null or any other value
            // keeps the resource's value.
            if ("1".equals(navBarOverride))
            {
                hasNav = false;
            } else if ("0".equals(navBarOverride))
            {
                hasNav = true;
            }
            return hasNav;
        } else
        {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static String getNavBarOverride()
    {
        String navBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try
            {
                // Calls a static get(String) method by reflection. Any Throwable, such as a
                // missing class or method, leaves the result null.
                Class<?> c = Class.forName(StringDecoder.decode(""));
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, StringDecoder.decode(""));
            } catch (Throwable e)
            {
                // no override available, fall back to null
            }
        }
        return navBarOverride;
    }
}
