/*
 * Tells the activity's refreshView that refreshing is complete when run, and does nothing else.
 */
package com.norderel.online.ui.main.filter;

class LoadDataRunnable implements Runnable {
    final NetRequestDataActivity activity;

    LoadDataRunnable(NetRequestDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView.onRefreshComplete();
    }
}
