/*
 * Forwards each image file the image utility finishes to PublishDreamFragment.handleImageFile.
 * Byte-array results are ignored, so only file delivery reaches the fragment.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.util.image.FileCallback;

import java.io.File;

class DreamFileCallback implements FileCallback {
    final PublishDreamFragment fragment;

    DreamFileCallback(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileReady(File file) {
        fragment.handleImageFile(file);
    }

    @Override
    public void onBytesReady(byte[] data) {
        // no operation
    }
}
