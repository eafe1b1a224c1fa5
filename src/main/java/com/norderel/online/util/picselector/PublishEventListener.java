/*
 * Forwards an int event from DataRegistry to onPublish, ignoring its value, so any poster of that
 * event can start publishing.
 */
package com.norderel.online.util.picselector;

import com.norderel.online.util.event.callback.IntListener;

class PublishEventListener implements IntListener {
    final PicSelectorActivity activity;

    PublishEventListener(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int result) {
        activity.onPublish();
    }
}
