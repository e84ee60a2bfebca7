/*
 * Measures free and total bytes on the data directory and on external storage, each as block count
 * times block size from StatFs. It also turns byte counts into scaled decimal strings. The
 * external-storage readers catch any exception and return INVALID_SIZE, while the internal ones
 * let exceptions propagate.
 */
package app.browser.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

import decoder.StringDecoder;

/**
 * 内存大小工具类
 */
public class StorageUtils {

    /**
     * Returned by the external-storage readers on failure; formatSize prints it as "-1" because it
     * is below every threshold.
     */
    static final int INVALID_SIZE = -1;

    /**
     * 判断SD卡是否可用
     *
     * @return Memory Status
     */
    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(StringDecoder.decodeBase64(""));
    }


    /**
     * 获取内部总共可用的内存大小
     *
     * @return Size
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // availableBlocks is a long, so the product is computed in long arithmetic: 1,000,000
        // blocks of 4096 bytes gives 4,096,000,000 with no int overflow.
        return availableBlocks * blockSize;
    }


    /**
     * 获取内部的总大小
     *
     * @return Size
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    /**
     * @return 获取SDCard可用空间
     */
    public static long getAvailableExternalMemorySize() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            return INVALID_SIZE;
        }
    }


    /**
     * 获取SD卡总大小
     *
     * @return SDCard 总大小
     */
    public static long getTotalExternalMemorySize() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } catch (Exception e) {
            return INVALID_SIZE;
        }
    }

    public static String formatSize(long size) {
        return formatSize(size, 1);
    }


    public static String formatSize(long size, int mod) {
        try {
            // The thresholds are strict, so exactly 1024 returns "1024" unscaled, while 1,572,864
            // passes the 1024*1024 test and is formatted from 1.5; no unit suffix is added.
            if (size > 1024 * 1024 * 1024) {
                return format(((double) size / (1024 * 1024 * 1024)), mod) + "";
            }
            if (size > 1024 * 1024) {
                return format(((double) size / (1024 * 1024)), mod) + "";
            }
            if (size > 1024) {
                return format(((double) size / (1024)), mod) + "";
            }
            return size + "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String format(double size, int mod) {
        // The DecimalFormat pattern depends only on whether mod equals 1; every other mod value
        // shares the second pattern.
        return new DecimalFormat(mod == 1 ? StringDecoder.decodeBase64("") : StringDecoder.decodeBase64("")).format(size) ;
    }

}
