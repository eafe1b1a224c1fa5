/*
 * Camera or gallery choice for shop pictures. A camera file name starts with the current time in
 * milliseconds, e.g. 12345tiny_img_photo.jpg, so each capture gets its own name. The gallery path
 * uses tinyFolder and a fixed name.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.dialog.ActionSheetDialog;

/**
 * 摘星——广场——星小店——发布——列表项点击事件
 */
class TinyPhotoListener implements ActionSheetDialog.ActionCallback {
    final PublishTinyCreateFragment fragment;

    TinyPhotoListener(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTakePhoto() {
        fragment.photoPicker.openCamera(System.currentTimeMillis() + "tiny_img_photo.jpg");
    }

    @Override
    public void onPickPhoto() {
        fragment.openPicSelector(PublishTinyCreateFragment.tinyFolder, "tiny_img_photo.jpg");
    }
}
