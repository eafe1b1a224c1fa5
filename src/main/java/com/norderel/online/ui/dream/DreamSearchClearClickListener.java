/*
 * Clears the search field on click by setting empty text, which also fires any TextWatcher on that
 * field.
 */
package com.norderel.online.ui.dream;

import android.view.View;

class DreamSearchClearClickListener implements View.OnClickListener {
    final DreamSearchFragment fragment;

    DreamSearchClearClickListener(DreamSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setText("");
    }
}
