/*
 * Looks up the system dimension status_bar_height and returns its pixel size, or 0 when the
 * resource is not found.
 */
package app.browser.util;

import android.content.Context;

public class ScreenUtils {

    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
