/*
 * Colours the status bar and switches its text and icons between dark and light.
 * setAndroidNativeLightStatusBar first paints the background by API level, using the window colour
 * API from Lollipop up and StatusBarTintHelper on KitKat. It then picks one icon-colour path:
 * Flyme and MIUI through reflection, a manufacturer match through an OPPO-named routine that
 * changes one visibility bit, and otherwise fixed systemUiVisibility values. Reflection errors are
 * caught, so on other ROMs those calls fail quietly.
 */
package app.browser.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import decoder.StringDecoder;

/**
 * Android状态栏显示
 */
public class StatusBarUtils {


    /**
     * @param activity        需要设置的 activity
     * @param isFontColorDark 是否把状态栏字体及图标颜色设置为深色
     * @param color           状态栏颜色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isFontColorDark, int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarTintHelper tintHelper = new StatusBarTintHelper(activity);
            tintHelper.setStatusBarTintEnabled(true);
            tintHelper.setStatusBarTintColor(color);
            tintHelper.setStatusBarDarkMode(isFontColorDark, activity);
        }
        //设置状态栏字体图标颜色
        View decorView = activity.getWindow().getDecorView();
        // The branches are exclusive and checked in this order, so a device that passes isFlyme
        // never reaches the MIUI or manufacturer checks.
        if (isFlyme()) {
            processFlyMe(isFontColorDark, activity);
        } else if (isMIUI()) {
            setMIUIStatusTextColor(activity, isFontColorDark);
        } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeBase64(""))) {
            setOPPOStatusTextColor(isFontColorDark, activity);
        } else {
            // setSystemUiVisibility here replaces the whole flag set with these two-flag
            // combinations, so any flags set earlier on the decor view are lost.
            if (isFontColorDark) {
                //状态栏亮色且黑色字体
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // 状态栏深色且白色字体
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


    /**
     * 判断是否Flyme OS
     */
    public static boolean isFlyme() {
        try {
            // getMethod throws when Build has no public method of that name, and the catch turns
            // that into false; finding the method is what marks the ROM.
            final Method method = Build.class.getMethod(StringDecoder.decodeBase64(""));
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置Flyme状态栏字体及图标颜色
     *
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @param activity activity
     */
    private static void processFlyMe(boolean dark, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        try {
            Class<?> paramsClass = Class.forName(StringDecoder.decodeBase64(""));
            // Reads the dark-mode bit from one layout-params field and the current flags from
            // another, then ORs the bit in for dark or ANDs its complement for light: with
            // oldFlags 0b0110 and darkFlag 0b0010, light gives 0b0100 and dark leaves 0b0110.
            int darkFlag = paramsClass.getDeclaredField(StringDecoder.decodeBase64("")).getInt(params);
            Field field = paramsClass.getDeclaredField(StringDecoder.decodeBase64(""));
            field.setAccessible(true);
            int oldFlags = field.getInt(params);
            if (dark) {
                field.set(params, oldFlags | darkFlag);
            } else {
                field.set(params, (~darkFlag) & oldFlags);
            }
        } catch (Exception e) {
            // A missing class or field leaves the params untouched and only logs the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是MIUI。
     *
     * @return true表示是，false表示不是MIUI。
     */
    public static boolean isMIUI() {
        Properties prop = new Properties();
        // getProperty with a null default returns null for an absent key, so this is true as soon
        // as any one of the three keys has a value in prop.
        return prop.getProperty(StringDecoder.decodeBase64(""), null) != null
                || prop.getProperty(StringDecoder.decodeBase64(""), null) != null
                || prop.getProperty(StringDecoder.decodeBase64(""), null) != null;
    }


    /**
     * 设置MIUI状态栏字体及图标颜色
     *
     * @param activity  activity
     * @param darkcolor 是否把状态栏字体及图标颜色设置为深色
     */
    private static void setMIUIStatusTextColor(final Activity activity, final boolean darkcolor) {
        // The flag-based fallback runs only when reflection reports failure, and only on M and
        // above; below M a failed reflection leaves the icons as they were.
        if (!processMIUI(darkcolor, activity)) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (darkcolor) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

            }
        }
    }

    /**
     * 通过反射设置MIUI状态栏字体及图标颜色
     *
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @param activity activity
     * @return boolean 成功执行返回true
     */
    private static boolean processMIUI(final boolean dark, final Activity activity) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                Class<?> flagClass = Class.forName(StringDecoder.decodeBase64(""));
                Field field = flagClass.getField(StringDecoder.decodeBase64(""));
                darkModeFlag = field.getInt(flagClass);
                // The method is looked up on the window's runtime class and called as (value,
                // mask): passing the flag as both sets it, and passing 0 with the flag clears just
                // that bit.
                java.lang.reflect.Method flagMethod = clazz.getMethod(StringDecoder.decodeBase64(""), int.class, int.class);
                if (dark) {
                    flagMethod.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    flagMethod.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Reached only when invoke returns without throwing; any exception is swallowed
                // and result stays false, which sends the caller to its fallback.
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @param activity 当前的 activity
     */
    private static void setOPPOStatusTextColor(final boolean dark, final Activity activity) {
        Window window = activity.getWindow();
        // 绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Starts from the current visibility so only the one bit changes and the other flags on
        // the decor view are kept.
        int ui = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui = ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Between Lollipop and M the raw 0x00000010 bit is toggled instead; below Lollipop, ui
            // is written back unchanged.
            if (dark) {
                ui = ui | 0x00000010;
            } else {
                ui = ui & ~0x00000010;
            }
        }
        window.getDecorView().setSystemUiVisibility(ui);
    }
}
