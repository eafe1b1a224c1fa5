/*
 * Forwards each click into ConversionActivity.onMoreClick, which opens one of two sub-screens
 * depending on stored flags.
 */
package com.norderel.online.rongim.activity;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    private final ConversionActivity activity;

    private MoreClickListener(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onMoreClick(view);
    }

    /**
     * Sole factory, since the constructor is private.
     */
    public static View.OnClickListener create(ConversionActivity activity) {
        return new MoreClickListener(activity);
    }
}
