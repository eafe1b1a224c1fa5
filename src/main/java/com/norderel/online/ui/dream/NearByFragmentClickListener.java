/*
 * Click handler for NearByFragment that puts a title string and a dream_type code into a Bundle
 * and asks the fragment to start sub-activity 17 with it.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.View;

class NearByFragmentClickListener implements View.OnClickListener {
    final NearByFragment fragment;

    NearByFragmentClickListener(NearByFragment nearByFragment) {
        fragment = nearByFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putString("dream_title", "附近项目");
        // The keys must match what the started screen reads; only the title and type values differ
        // between the fragments' click handlers.
        data.putInt("dream_type", 14785);
        fragment.startSubActivity(17, data);
    }
}
