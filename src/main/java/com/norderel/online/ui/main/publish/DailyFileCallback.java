/*
 * Passes each picture file the image picker produces to fragment.photoPicker.addPic for the daily
 * form; byte-array results are ignored.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.util.image.FileCallback;

import java.io.File;

/**
 *摘星——摘星发布——摄像头接受图片文件监听
 */
class DailyFileCallback implements FileCallback {
    final PublishDailyFragment fragment;

    DailyFileCallback(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileReady(File file) {
        fragment.photoPicker.addPic(file);
    }

    @Override
    public void onBytesReady(byte[] bytes) {

    }
}
