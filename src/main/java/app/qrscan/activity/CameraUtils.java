/*
 * Probes whether the default camera can be opened. Any exception counts as unavailable, and a
 * camera that does open is released straight away.
 */
package app.qrscan.activity;

import android.hardware.Camera;

public class CameraUtils {
    /**
     * 判断系统摄像头是否可以使用
     */
    public static boolean isCameraCanUse() {

        boolean canUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();

        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            if (camera != null)
                camera.release();
        }
        return canUse;
    }

}
