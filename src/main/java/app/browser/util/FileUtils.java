/*
 * Storage helpers that pick a cache root, format a byte count, test the external storage state and
 * add up a folder's size recursively.
 */
package app.browser.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

import decoder.StringDecoder;

public class FileUtils {

    public static String createRootPath(Context context) {
        String cacheRootPath = "";

        // Uses the external cache when the storage state check passes; otherwise it uses the
        // internal cache directory.
        if (isSdCardAvailable()) {
            cacheRootPath = context.getExternalCacheDir().getPath();
        } else {
            cacheRootPath = context.getCacheDir().getPath();
        }

        return cacheRootPath;
    }


    public static String formatFileSize(long size) {
        DecimalFormat fileFormat = new DecimalFormat(StringDecoder.decodeBase64(""));

        // Zero returns an empty string before any formatting.
        if (size == 0) {
            return "";
        }

        // The thresholds are 1024, 1024² and 1024³. For example, 1536 falls in the second branch
        // and is formatted as 1536 / 1024 = 1.5 with the pattern.
        if (size < 1024) {
            return fileFormat.format((double) size) + "";
        } else if (size < 1048576) {
            return fileFormat.format((double) size / 1024) + "";
        } else if (size < 1073741824) {
            return fileFormat.format((double) size / 1048576) + "";
        } else {
            return fileFormat.format((double) size / 1073741824) + "";
        }
    }

    public static boolean isSdCardAvailable() {
        String sdCardState = Environment.getExternalStorageState();
        // True only when the current storage state equals the decoded constant.
        return StringDecoder.decodeBase64("").equals(sdCardState);
    }

    /**
     * Adds up file lengths, recursing into each subfolder.
     */
    public static long getFolderSize(String folderPath) throws Exception {
        long size = 0;

        File file = new File(folderPath);

        try {
            File[] fileList = file.listFiles();

            for(int i = 0 ; i < fileList.length ; i++) {
                if (fileList[i].isDirectory()) {
                    size = size +getFolderSize(fileList[i].getAbsolutePath());
                }else{
                    size = size + fileList[i].length();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        return size;
    }

}
