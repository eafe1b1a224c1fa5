/*
 * Forwards each click into ConversionActivity.onOnePersonClick, which opens a sub-screen with the
 * current userId as its argument.
 */
package com.norderel.online.rongim.activity;

import android.view.View;

final class OneClickListener implements View.OnClickListener {
    private final ConversionActivity activity;

    private OneClickListener(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onOnePersonClick(view);
    }

    public static View.OnClickListener create(ConversionActivity activity) {
        // Sole factory, since the constructor is private.
        return new OneClickListener(activity);
    }
}
