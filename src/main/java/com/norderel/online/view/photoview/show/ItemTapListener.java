/*
 * Forwards a tap on one page's photo, tagged with that page's fixed position, to the adapter's
 * page-tap listener when one is set.
 */
package com.norderel.online.view.photoview.show;

import android.view.View;

import com.norderel.online.view.photoview.base.PhotoTapListener;

class ItemTapListener implements PhotoTapListener {

    final PhotoViewAdapter adapter;
    final int position;

    ItemTapListener(PhotoViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTap(View view, float x, float y) {
        if(adapter.listener != null)
            adapter.listener.onPageTap(position);
    }
}
