/*
 * Sends each click, with the clicked view, on to ShowRedBagFragment.onShareItemClick. The private
 * constructor leaves create as the only way to get an instance, and create returns it as a plain
 * View.OnClickListener.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.view.View;

final class ShowRedBagFragmentClickListener implements View.OnClickListener {
    private final ShowRedBagFragment fragment;

    private ShowRedBagFragmentClickListener(ShowRedBagFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShowRedBagFragment fragment) {
        return new ShowRedBagFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        this.fragment.onShareItemClick(v);
    }
}
