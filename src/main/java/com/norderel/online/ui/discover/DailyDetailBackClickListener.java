/*
 * Handles the back button on the diary detail screen. For one diary type it performs a normal
 * back; for every other type it opens sub-activity 19 with the fragment's dream.
 */
package com.norderel.online.ui.discover;

import android.os.Bundle;
import android.view.View;

class DailyDetailBackClickListener implements View.OnClickListener {
    final DailyDetailFragment fragment;

    DailyDetailBackClickListener(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        // Only this exact dailyType value takes the plain back path. Any other value navigates
        // forward, even when dream is null.
        if (this.fragment.dailyType == 654616) {
            this.fragment.onBackPressed();
        } else {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("dream", this.fragment.dream);
            this.fragment.startSubActivity(19, bundle);
        }
    }
}
