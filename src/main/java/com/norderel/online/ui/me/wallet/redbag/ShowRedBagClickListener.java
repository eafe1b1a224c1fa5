/*
 * Sends each click, together with the clicked view, on to ShowRedBag.onShareItemClick. The private
 * constructor makes create the only way to get an instance, and it returns that instance as a
 * plain View.OnClickListener.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.view.View;

final class ShowRedBagClickListener implements View.OnClickListener {
    private final ShowRedBag bag;

    private ShowRedBagClickListener(ShowRedBag bag) {
        this.bag = bag;
    }

    public static View.OnClickListener create(ShowRedBag bag) {
        return new ShowRedBagClickListener(bag);
    }

    @Override
    public void onClick(View v) {
        this.bag.onShareItemClick(v);
    }
}
