/*
 * Refreshes ConversionActivity's top bar title when QueueRegistry delivers an int event, reading
 * the activity's package-private fields.
 */
package com.norderel.online.rongim.activity;

import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.callback.IntListener;

class ConversionListener implements IntListener {
    final ConversionActivity activity;

    ConversionListener(ConversionActivity conversionActivity) {
        this.activity = conversionActivity;
    }

    @Override
    public void onEvent(int i) {
        // Acts only for an event equal to userId on a screen whose dreamId is 0; the new title has
        // no group suffix.
        if (i == activity.userId && this.activity.dreamId == 0) {
            ((TextView) this.activity.findViewById(R.id.tv_top_bar_title)).setText(PrefsUtil.getRemarkOrDefault(this.activity.userId, this.activity.userName));
        }
    }
}
