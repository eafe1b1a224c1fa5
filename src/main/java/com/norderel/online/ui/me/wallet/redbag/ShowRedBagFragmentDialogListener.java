/*
 * Opens the fragment's share dialog on click and then hides its first, second and third items.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.view.View;

class ShowRedBagFragmentDialogListener implements View.OnClickListener {
    final ShowRedBagFragment fragment ;

    ShowRedBagFragmentDialogListener(ShowRedBagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The three items are set to GONE after show() on this same dialog object, so they stay
        // hidden on later shows until some other code makes them visible again.
        fragment.shareDialog.show();
        fragment.shareDialog.firstItem.setVisibility(View.GONE);
        fragment.shareDialog.secondItem.setVisibility(View.GONE);
        fragment.shareDialog.thirdItem.setVisibility(View.GONE);
    }
}
