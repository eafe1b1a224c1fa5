package com.norderel.online.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小工具
 */
public class FileSizeUtil {

    /** sizeType: 1 B, 2 KB, 3 MB, 4 GB */
    private static final int SIZE_TYPE_B = 1;

    /**
     * The size of a file, or of everything under a folder, in the unit sizeType names, rounded to
     * two decimals; 0 when nothing is there.
     */
    public static double getFileSize(String path, int sizeType) {
        double size = sizeOf(new File(path));
        for (int i = SIZE_TYPE_B; i < sizeType; i++) {
            size /= 1024;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getSize(String path, int sizeType) {
        return getFileSize(path, sizeType);
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
