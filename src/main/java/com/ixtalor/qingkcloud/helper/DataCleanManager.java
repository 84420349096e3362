package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理与大小格式化
 */
public class DataCleanManager {

    /**
     * 清除外部存储上的应用缓存 (/mnt/sdcard/Android/data/包名/cache)
     */
    public static void cleanExternalCache(Context context) {
        // Nothing is deleted unless external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除指定目录下的文件
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, and then nothing is deleted.
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isDirectory()) {
                    // The children go first because File.delete fails on a non-empty directory.
                    // The starting directory itself is kept.
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }

    /**
     * 字节数格式化，如 0B、12.5KB、3.2MB
     */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        // Below 1024 bytes the whole byte count is shown, e.g. 512 gives "512B". 1536 gives 1.5,
        // shown as "1.5KB".
        if (value < 1) {
            return (long) size + "B";
        }
        int unit = 0;
        // Stops at TB, so 2048 TB stays "2048TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
