/*
 * Handles a tap on one company image page: the image and its index in the list, not the pager
 * position, are captured at creation and handed to the adapter's listener if it is non-null.
 */
package com.norderel.online.ui.dream.adapter;

import android.view.View;

import com.norderel.online.model.CompanyImage;

class CompanyImageClickListener implements View.OnClickListener {
    final CompanyImage image;
    final int position;
    final CompanyAdapter adapter;

    CompanyImageClickListener(CompanyAdapter adapter, CompanyImage image, int position) {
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
