/*
 * Static checks for runtime permissions, plus a request that is sent only when one is missing.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import decoder.StringDecoder;

public class PermissionHelper {

    /**
     * Returns true only if every non-empty name is granted, stopping at the first denied one. Null
     * or empty input, or an array holding only null or empty names, yields false. Example: {CAMERA
     * granted, ""} gives true; {""} gives false.
     */
    public static boolean hasPermissions(Context context, String[] permissions){




        boolean granted=false;

        if(context!=null&&permissions!=null&&permissions.length>0){

            for (String permission : permissions) {

                if(permission!=null&&!permission.equals("")){

                    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {


                        granted=true;



                    } else {


                        granted=false;
                    }

                    Log.i(StringDecoder.decodeBase64(""), permission+":"+granted);

                    // 任一权限未授予即视为未拥有全部权限
                    if (!granted) {
                        return false;
                    }


                }


            }




        }

        return  granted;


    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode){

        // The context is cast to Activity, so callers must pass one.
        if(context!=null&&permissions!=null&&permissions!=null&&permissions.length>0){
            if (!hasPermissions(context,permissions)) {
                ((Activity)context).requestPermissions(permissions, requestCode);
            }

        }



    }
}
