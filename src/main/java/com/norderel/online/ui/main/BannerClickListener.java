/*
 * Click listener whose every click calls the main activity's nextGuideStep. It passes the image
 * view, guide image IDs and view stub it was built with, plus the clicked view. Instances come
 * from the static create factory because the constructor is private.
 */
package com.norderel.online.ui.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

final class BannerClickListener implements View.OnClickListener {
    private final MainActivity mainActivity;
    private final ImageView imageView;
    /**
     * Array of image resource IDs passed as-is to the activity on every click; the listener itself
     * never reads or changes it.
     */
    private final int[] guideImageIds;
    private final ViewStub viewStub;

    private BannerClickListener(MainActivity mainActivity, ImageView imageView, int[] guideImageIds, ViewStub viewStub) {
        this.mainActivity = mainActivity;
        this.imageView = imageView;
        this.guideImageIds = guideImageIds;
        this.viewStub = viewStub;
    }

    public static View.OnClickListener create(MainActivity mainActivity, ImageView imageView, int[] guideImageIds, ViewStub viewStub) {
        return new BannerClickListener(mainActivity, imageView, guideImageIds, viewStub);
    }

    private static View.OnClickListener of(MainActivity mainActivity, ImageView imageView, int[] guideImageIds, ViewStub viewStub) {
        return new BannerClickListener(mainActivity, imageView, guideImageIds, viewStub);
    }

    public void onClick(View view) {
        mainActivity.nextGuideStep(imageView, guideImageIds, viewStub, view);
    }
}
