/*
 * Checks runtime permissions through the AndroidX compat helpers. requestPermissions asks the
 * system for any missing permission and tells a PermissionCallback at once whether everything was
 * already held.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import decoder.StringDecoder;

public class PermissionUtils {
    //需要请求的权限
    private static String[] permissions     = 
            {
         				StringDecoder.decodeBase64(""),
         				StringDecoder.decodeBase64(""),
            };



    //自定义的请求码
    private static int      requestCode     = 2;

    /**
     * 检查权限是否已授予
     * @param context
     * @param permission
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 用于请求权限
     * @param callback
     * @param permission
     */
    public static void requestPermissions(Context context,PermissionCallback callback,String... permission) {
        // On Android 6.0 and later, the callback gets false as soon as the request is launched,
        // not after the user answers. The answer arrives later through the activity's
        // permission-result callback with request code 1. On older versions, permissions are
        // granted at install, so true is reported directly.
        if(context == null){
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean missing=false;
            for (String name : permission) {
                if (ActivityCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                    missing = true;
                    break;

                }
            }
            if (missing) {
                //进行申请权限
                ActivityCompat.requestPermissions((Activity) context,permission,1);
                if(callback!=null){
                    callback.CallBack(false);
                }

            }else{
                if(callback!=null){
                    callback.CallBack(true);
                }
            }

        }else{
            if(callback!=null){
                callback.CallBack(true);
            }

        }

    }



}
