/*
 * Handles a tap on one banner page, holding the adapter, the image and its list index fixed when
 * the page was made, and passes both to the adapter's listener only when one is set.
 */
package com.norderel.online.ui.dream.adapter;

import android.view.View;

import com.norderel.online.model.Image;

class BannerImageClickListener implements View.OnClickListener {
    final Image image;
    final int position;
    final BannerAdapter adapter;

    BannerImageClickListener(BannerAdapter adapter, Image image, int position) {
        this.adapter = adapter;
        this.image = image;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onImageClick(image, position);
        }
    }
}
