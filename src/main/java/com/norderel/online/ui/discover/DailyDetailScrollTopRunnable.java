/*
 * Scrolls the detail list back to its first row when run.
 */
package com.norderel.online.ui.discover;

class DailyDetailScrollTopRunnable implements Runnable {
    final DailyDetailFragment fragment;

    DailyDetailScrollTopRunnable(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.listView.setSelection(0);
    }
}
