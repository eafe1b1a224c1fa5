/*
 * Sends a banner image tap, with the image and its position, straight to DreamFragment.openImage,
 * so the fragment alone decides what happens on the tap.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Image;
import com.norderel.online.ui.dream.adapter.BannerAdapter;


final /* synthetic */ class DreamBannerClickListener implements BannerAdapter.OnImageClickListener {
    private final DreamFragment fragment;

    private DreamBannerClickListener(DreamFragment dreamFragment) {
        this.fragment = dreamFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment; the fragment reference is
     * fixed once the listener is built.
     */
    public static BannerAdapter.OnImageClickListener create(DreamFragment dreamFragment) {
        return new DreamBannerClickListener(dreamFragment);
    }

    private static BannerAdapter.OnImageClickListener newInstance(DreamFragment dreamFragment) {
        return new DreamBannerClickListener(dreamFragment);
    }

    @Override
    public void onImageClick(Image image, int i) {
        this.fragment.openImage(image, i);
    }
}
