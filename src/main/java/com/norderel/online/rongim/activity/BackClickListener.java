/*
 * Forwards each click on the view it is attached to into ConversionActivity.onBackClick, which
 * finishes that activity.
 */
package com.norderel.online.rongim.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final ConversionActivity activity;

    private BackClickListener(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }

    /**
     * Sole factory, since the constructor is private.
     */
    public static View.OnClickListener create(ConversionActivity activity) {
        return new BackClickListener(activity);
    }
}
