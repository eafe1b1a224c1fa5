/*
 * Handles the reply to uploading a dream-circle background. On success it stores the new URL in
 * the fragment and in preferences, loads it into the header image, and shows a toast.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.R;
import com.norderel.online.account.ResultCallback;
import com.norderel.online.model.Result;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

class DreamCircleBackgroundCallback implements ResultCallback {
    final DreamCircleFragment fragment;

    DreamCircleBackgroundCallback(final DreamCircleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Result result) {
        // Closed before the flag check, so the loading dialog ends on failure too.
        this.fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1) {
            this.fragment.backgroundUrl = result.getData().getStrBackground();
            // The URL is saved to preferences so the background can be read back from them later.
            PrefsUtil.putStringByRes(R.string.OnLine_Back_Ground, this.fragment.backgroundUrl);
            // The image height is three fifths of the screen width. For example, a width of 1080
            // gives a height of 648.
            ImageViewUtils.loadImage(this.fragment.backgroundImage, this.fragment.backgroundUrl, this.fragment.screenWidth, this.fragment.screenWidth * 3 / 5);
            ToastUtils.showShortToast(R.string.upload_back_ground_suc);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    @Override
    public void onSuccess() {
    }
}
