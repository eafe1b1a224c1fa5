/*
 * Downloads an image through the Fresco image pipeline, saves it to the picture directory and asks
 * the media scanner to index the file. saveImage starts a request whose bitmap arrives in
 * SaveImageSubscriber, which writes the file and reports through SaveCallback; the context,
 * callback and notifyMediaScanner are package-visible for that subscriber. One request is kept at
 * a time, and release is meant to be called afterwards to close it and drop the context.
 */
package com.norderel.online.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.norderel.online.R;

/**
 * 保存图片到系统图库
 * caution: 使用后需要调用release方法释放资源
 */
public class ImageSaver {
    Context context;
    SaveCallback callback;
    private DataSource dataSource;

    public ImageSaver(Context context, SaveCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void saveImage(String strFileUrl) {
        if (TextUtils.isEmpty(strFileUrl)) {
            ToastUtils.showShortToast(R.string.error_save_pic_url);
        } else {
            // Closing the previous data source abandons an unfinished earlier save, so only the
            // latest URL is tracked.
            if (dataSource != null) {
                dataSource.close();
            }

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(strFileUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            dataSource = Fresco.getImagePipeline().getDataSourceSupplier(imageRequest, context, false).get();
            dataSource.subscribe(new SaveImageSubscriber(this), CallerThreadExecutor.getInstance());
        }
    }

    final void notifyMediaScanner(String filePath) {
        Uri pathUri = Uri.parse(UriUtils.getFileUri(filePath));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pathUri);
        context.sendBroadcast(intent);
    }

    public void release() {
        if (dataSource != null) {
            dataSource.close();
        }

        dataSource = null;
        context = null;
    }

    public interface SaveCallback {
        void onSaveSucceeded(String message);
        void onSaveFailed();
    }
}
