/*
 * Receives the bitmap from the image pipeline for an ImageSaver, writes it as a JPEG named by the
 * current time in milliseconds under the picture directory, triggers the media scan, and reports
 * success with the file path, or failure, through the saver's callback.
 */
package com.norderel.online.util;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.norderel.online.R;

/**
 * 将网络图片保存到本地
 */
class SaveImageSubscriber extends BaseBitmapDataSubscriber {
    /**
     * The saver's context and callback are read at delivery time, not when the request starts.
     */
    final ImageSaver owner;

    SaveImageSubscriber(ImageSaver owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onNewResultImpl(@android.support.annotation.Nullable Bitmap bitmap) {
        // A null bitmap counts as failure, the same as onFailureImpl.
        if (bitmap == null) {
            if (owner.callback != null) {
                owner.callback.onSaveFailed();
            }
        } else {
            String filePath = StoragePaths.getPicDirectory(owner.context) + "/" + System.currentTimeMillis() + ".jpg";
            ImageCompressor.saveBitmap(bitmap, filePath);
            owner.notifyMediaScanner(filePath);
            if (owner.callback != null) {
                owner.callback.onSaveSucceeded(owner.context.getString(R.string.succ_save_pic, filePath));
            }
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (owner.callback != null) {
            owner.callback.onSaveFailed();
        }
    }
}
