/*
 * Click handler that asks TinyFragment to start sub-activity 60, with no extra data and ignoring
 * the clicked view.
 */
package com.norderel.online.ui.dream;

import android.view.View;

class TinyFragmentClickListener implements View.OnClickListener {
    final TinyFragment fragment;

    TinyFragmentClickListener(TinyFragment tinyFragment) {
        fragment = tinyFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startSubActivity(60);
    }
}
