/*
 * Handles the two choices of the daily photo source sheet: the camera, or the gallery selector.
 * Both write fragment.pendingRequests. The camera path resets it to the current upload count
 * before checking the nine-picture limit.
 */
package com.norderel.online.ui.main.publish;

import android.util.Log;

import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.dialog.ActionSheetDialog;

/**
 * 摘星——摘星发布——摄像头接受图片文件
 */
class DailyPhotoListener implements ActionSheetDialog.ActionCallback {
    final PublishDailyFragment fragment;

    DailyPhotoListener(PublishDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTakePhoto() {//调取相机
        // The count of pictures already in the grid: with nine of them the camera is not opened.
        fragment.pendingRequests = fragment.photoPicker.getUploadPics().size();
        Log.v("lg","图片张数、、、、、、、、、==="+ fragment.pendingRequests);
        // More than 8 means nine or more pictures, e.g. 9 shows the limit toast, while 8 still
        // opens the camera with a name from createPhotoFileName.
        if(fragment.pendingRequests > 8){
            ToastUtils.showToast("一次最多发布9张图！");
        }else {
            fragment.imageSelector.openCamera(fragment.createPhotoFileName());
        }
    }

    @Override
    public void onPickPhoto() {//多张图片选择
        // Unlike the camera path, this only raises the counter by one and checks no limit before
        // opening the selector with the daily folder and file name.
        fragment.pendingRequests++;
        Log.v("lg","图片张数、、、、、、、、、==="+ fragment.pendingRequests);
        fragment.openPicSelector("daily_folder/", "daily_img_photo.jpg");
    }
}
