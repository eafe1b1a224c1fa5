/*
 * Sends every click on the view it is attached to on to ShowRedBag.onBackPressed, whichever view
 * was clicked.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.view.View;

class ShowRedBagBackListener implements View.OnClickListener {
    final ShowRedBag bag ;

    ShowRedBagBackListener(ShowRedBag bag) {
        this.bag = bag;
    }

    @Override
    public void onClick(View v) {
        bag.onBackPressed();
    }
}
