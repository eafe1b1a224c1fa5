/*
 * Handles the photo choices from the action sheet for PublishDreamFragment, naming each new image
 * with the fragment's newPhotoFileName.
 */
package com.norderel.online.ui.main.publish;

import com.norderel.online.view.dialog.ActionSheetDialog;

class DreamPublishActionListener implements ActionSheetDialog.ActionCallback {
    final PublishDreamFragment fragment;

    DreamPublishActionListener(PublishDreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPickPhoto() {
        fragment.photoPicker.choosePhoto(fragment.newPhotoFileName());
    }

    @Override
    public void onTakePhoto() {
        if (fragment.pendingImageTarget == 19891029) {
            fragment.photoPicker.takePhoto(fragment.newPhotoFileName());
        } else if (fragment.pendingImageTarget == 498462161){
            fragment.openPicSelector("dream_folder/", "dream_img_photo.jpg");
        }
    }
}
