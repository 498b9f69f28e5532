/*
 * Measures and empties the internal and external cache directories; both walks recurse into
 * subfolders, summing bytes and only formatting at the end.
 */
package com.torledor.customwizard.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // The external cache directory may be null, so a null or missing path counts as zero.
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    /**
     * Empties a directory, keeping the directory itself.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        // Each child is emptied before deletion since File.delete fails on a non-empty directory;
        // a file passes through deleteDir unchanged and is then deleted.
        for (File f : files) {
            deleteDir(f);
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Example: 1536 bytes is 1.5 KB and rounds to "2KB"; 5,242,880 bytes gives "5.00MB".
        double kb = size / 1024.0;
        if (kb < 1024) return Math.round(kb) + "KB";
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
