/*
 * Receives the bytes of a picked background image and starts the upload.
 */
package com.norderel.online.ui.discover;

import java.io.File;

import com.norderel.online.util.image.FileCallback;

class DreamCircleImageCallback implements FileCallback {
    final DreamCircleFragment fragment;

    DreamCircleImageCallback(final DreamCircleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onBytesReady(final byte[] backgroundBytes) {
        if (backgroundBytes != null) {
            // Stored before uploadBackground() is called, since the upload works from this field.
            // Null bytes start no upload.
            this.fragment.backgroundBytes = backgroundBytes;
            this.fragment.uploadBackground();
        }
    }

    /**
     * File results are ignored; only the byte form is used.
     */
    public void onFileReady(final File file) {
    }
}
