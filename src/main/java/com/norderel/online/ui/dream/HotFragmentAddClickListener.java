/*
 * Click handler for HotFragment that puts a title string and a dream_type code into a Bundle and
 * asks the fragment to start sub-activity 17 with it.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.View;

class HotFragmentAddClickListener implements View.OnClickListener {

    HotFragmentAddClickListener(HotFragment hotFragment) {
        this.fragment = hotFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putString("dream_title", "最热项目");
        // The "dream_title" and "dream_type" keys have to match the names the started screen
        // reads.
        data.putInt("dream_type", 87985);
        fragment.startSubActivity(17, data);
    }

    final HotFragment fragment;
}
