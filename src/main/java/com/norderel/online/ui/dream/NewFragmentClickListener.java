/*
 * Click handler for NewFragment that puts a title string and a dream_type code into a Bundle and
 * starts sub-activity 17 through the fragment.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.View;

class NewFragmentClickListener implements View.OnClickListener {

    NewFragmentClickListener(NewFragment newFragment) {
        this.fragment = newFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putString("dream_title", "最新项目");
        // The "dream_title" and "dream_type" keys have to match the names the started screen
        // reads.
        data.putInt("dream_type", 23652);
        fragment.startSubActivity(17, data);
    }

    final NewFragment fragment;
}
