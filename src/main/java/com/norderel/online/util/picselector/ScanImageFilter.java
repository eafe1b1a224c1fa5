/*
 * Filter that MediaScanRunnable uses to count a folder's images. It reaches isImageName through
 * the runnable's activity, so scan counts and grid listings apply the same extension rule.
 */
package com.norderel.online.util.picselector;

import java.io.File;
import java.io.FilenameFilter;

class ScanImageFilter implements FilenameFilter {
    final MediaScanRunnable scanRunnable;

    ScanImageFilter(MediaScanRunnable scanRunnable) {
        this.scanRunnable = scanRunnable;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return scanRunnable.activity.isImageName(filename);
    }
}
