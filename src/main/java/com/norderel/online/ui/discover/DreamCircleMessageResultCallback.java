/*
 * Handles the dream-circle message reply. Refresh replies replace the list through
 * onMessageListLoaded; load-more replies append, and also go to onUnReadLoaded when loading unread
 * messages. Failures stop paging.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

class DreamCircleMessageResultCallback implements ResultCallback {
    final DreamCircleMessageFragment fragment;
    final boolean refresh;

    DreamCircleMessageResultCallback(final DreamCircleMessageFragment fragment, final boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final Result result) {
        // The unread counter is zeroed and the unread id is stored before the flag is checked, so
        // both happen even when the request fails.
        PrefsUtil.putIntByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_COUNT, 0);
        this.fragment.unReadMessageId = result.getStrUnReadID();
        if (result.getnFlag() == 1) {
            if (!this.refresh) {
                // onUnReadLoaded gets the same list that was just appended.
                this.fragment.addMessages(result.getMessageList());
                if (this.fragment.loadUnRead) {
                    this.fragment.onUnReadLoaded(result.getMessageList());
                }
            } else {
                this.fragment.onMessageListLoaded(result.getMessageList());
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
            this.fragment.refreshView.onRefreshComplete();
            // On an error, load-more is turned off as well as the refresh being ended.
            this.fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }
}
