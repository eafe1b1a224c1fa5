/*
 * Opens the like/unlike option dialog for the current diary. The requested state is the opposite
 * of the current praiseState.
 */
package com.norderel.online.ui.discover;

import android.view.View;

import com.norderel.online.account.AccountApi;

class DailyDetailLikeButtonListener implements View.OnClickListener {
    final DailyDetailFragment fragment;

    DailyDetailLikeButtonListener(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        // When praiseState is 1 (already liked) it asks for 0. Any other value asks for 1.
        AccountApi.showOptionDialog(this.fragment.hostActivity, this.fragment.daily.getnDiaryid(), (this.fragment.praiseState == 1) ? 0 : 1);
    }
}
