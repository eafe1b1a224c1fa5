/*
 * Handles a tap on a pager page: in selector mode it shows or hides the activity's top and bottom
 * bars, otherwise it closes the viewer.
 */
package com.norderel.online.view.photoview.show;

class AdapterTapListener implements PhotoViewAdapter.OnPageTapListener {

    final PhotoViewActivity activity;

    AdapterTapListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageTap(int position) {
        if(activity.fromSelector)
            activity.toggleBars();
        else
            activity.finish();
    }
}
