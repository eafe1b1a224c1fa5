/*
 * Accepts a file when the activity's extension check passes; listDirPics uses it when listing a
 * folder's pictures for the grid.
 */
package com.norderel.online.util.picselector;

import java.io.File;
import java.io.FilenameFilter;

class ImageNameFilter implements FilenameFilter {
    final PicSelectorActivity activity;

    ImageNameFilter(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return activity.isImageName(filename);
    }
}
