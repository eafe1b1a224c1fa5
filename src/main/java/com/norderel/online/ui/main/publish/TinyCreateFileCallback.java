/*
 * Adds each image file produced by the image utility to PublishTinyCreateFragment's picture
 * adapter; byte-array results are ignored, so only file delivery updates the picture list.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.util.image.FileCallback;

import java.io.File;

class TinyCreateFileCallback implements FileCallback {
    final PublishTinyCreateFragment fragment;

    TinyCreateFileCallback(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileReady(File file) {
        fragment.picAdapter.addPic(file);
    }

    @Override
    public void onBytesReady(byte[] data) {
        // no operation
    }
}
