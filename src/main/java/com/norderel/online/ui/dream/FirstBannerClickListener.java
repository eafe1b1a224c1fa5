/*
 * Sends a banner image tap, with the image and its position, straight to FirstFragment.openImage,
 * so the fragment alone decides what happens on the tap.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Image;
import com.norderel.online.ui.dream.adapter.BannerAdapter;


final /* synthetic */ class FirstBannerClickListener implements BannerAdapter.OnImageClickListener {
    private final FirstFragment fragment;

    private FirstBannerClickListener(FirstFragment firstFragment) {
        this.fragment = firstFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment; the fragment reference is
     * fixed once the listener is built.
     */
    public static BannerAdapter.OnImageClickListener create(FirstFragment firstFragment) {
        return new FirstBannerClickListener(firstFragment);
    }

    private static BannerAdapter.OnImageClickListener newInstance(FirstFragment firstFragment) {
        return new FirstBannerClickListener(firstFragment);
    }

    @Override
    public void onImageClick(Image image, int i) {
        this.fragment.openImage(image, i);
    }
}
