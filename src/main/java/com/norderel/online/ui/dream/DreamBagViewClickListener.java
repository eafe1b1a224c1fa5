package com.norderel.online.ui.dream;

import android.view.View;

/**
 * Sends every click to fragment.onShareClick with the clicked view, so one handler serves several
 * views.
 */
final class DreamBagViewClickListener implements View.OnClickListener {
    private final DreamBagDetailFragment fragment;

    private DreamBagViewClickListener(DreamBagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DreamBagDetailFragment fragment) {
        return new DreamBagViewClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onShareClick(v);
    }
}
