/*
 * Runnable that turns an image source string into a Bitmap and passes it, with the given mode, to
 * MediaUtils to save into the system gallery.
 */
package app.browser.util;

import android.app.Activity;
import android.graphics.Bitmap;

import codec.Base64Utils;

class SaveImageTask implements Runnable {

    final String imageSource;
    final Activity activity;
    final int mode;

    SaveImageTask(String imageSource, Activity activity, int mode) {
        this.imageSource = imageSource;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        if (imageSource.contains(Base64Utils.decodeBase64(""))) {
            // A source containing the marker string is split on commas, and its second segment is
            // decoded from Base64 into the bitmap.
            String base64 = imageSource.split(",")[1];
            bitmap = MediaUtils.Base64ToBitmap(base64);
        } else {
            bitmap = MediaUtils.getBitmap(activity, imageSource);
        }
        MediaUtils.saveToSystemGallery(activity, bitmap, mode);
    }
}
