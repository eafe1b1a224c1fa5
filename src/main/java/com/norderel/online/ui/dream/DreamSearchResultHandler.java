/*
 * Handles a search result for DreamSearchFragment: it closes the loading dialog, has ListUpdater
 * refresh the page, and moves page forward on success.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;

class DreamSearchResultHandler implements ResultCallback {
    final DreamSearchFragment fragment;

    DreamSearchResultHandler(DreamSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // Dismissed first, whatever the result, so a failed search does not leave the dialog on
        // screen.
        fragment.loadingDialog.dismiss();
        ListUpdater.refreshDreamPage(result, fragment.dreams, fragment.page, fragment.dreamAdapter, fragment.refreshView);
        // The next load-more asks for the page after the one just shown.
        if (result.getnFlag() == 1) fragment.page++;
    }
}
