package com.norderel.online.util.image;

import java.io.File;

/**
 * Result of an ImagePicker: a compressed file, or the bytes of a cropped picture.
 */
public interface FileCallback {
    void onFileReady(File file);

    void onBytesReady(byte[] bytes);
}
