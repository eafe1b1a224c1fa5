/*
 * Fresco controller listener for one pager page. It shows the page's progress bar when a request
 * is submitted, and hides it when the final image is set or the load fails. On success it passes
 * the decoded image's width and height to the page's PhotoDraweeView through updateImageSize.
 */
package com.norderel.online.view.photoview.show;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.norderel.online.view.ProgressBarCircularIndeterminate;
import com.norderel.online.view.photoview.base.PhotoDraweeView;

class ImageLoadListener extends BaseControllerListener {

    final PhotoViewAdapter adapter;
    final ProgressBarCircularIndeterminate progressBar;
    final PhotoDraweeView photoView;

    ImageLoadListener(PhotoViewAdapter adapter, ProgressBarCircularIndeterminate progressBar, PhotoDraweeView photoView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The pipeline hands over the image info as Object; it is cast to ImageInfo and routed to
        // onImageLoaded.
        onImageLoaded(id, (ImageInfo) imageInfo, animatable);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        progressBar.setVisibility(View.GONE);
        // With no image info, the bar is still hidden but the view's size is left unchanged.
        if (imageInfo == null) {
            return;
        }
        photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        progressBar.setVisibility(View.GONE);
    }
}
