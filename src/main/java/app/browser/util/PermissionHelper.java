package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import decoder.StringDecoder;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String[] permissions){




        boolean mPermission=false;

        if(context!=null&&permissions!=null&&permissions.length>0){

            for (String str : permissions) {

                if(str!=null&&!str.equals("")){

                    if (context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED) {


                        mPermission=true;



                    } else {


                        mPermission=false;
                    }

                    Log.i(StringDecoder.decodeBase64(""), str+":"+mPermission);

                    // 任一权限未授予即视为未拥有全部权限
                    if (!mPermission) {
                        return false;
                    }


                }


            }




        }

        return  mPermission;


    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode){

        if(context!=null&&permissions!=null&&permissions!=null&&permissions.length>0){
            if (!hasPermissions(context,permissions)) {
                ((Activity)context).requestPermissions(permissions, requestCode);
            }

        }



    }
}
