/*
 * Handles a message-list response by writing into DreamCircleMessageFragment's package-private
 * fields. On success (nFlag 1) it leaves unread mode, on page 1 replaces the list with the cached
 * messages, appends the server page and advances page. For nFlag 0 it shows the error as a toast.
 */
package com.norderel.online.ui.discover;

import android.view.View;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

class DreamCircleMessageListCallback implements ResultCallback {

  final DreamCircleMessageFragment fragment;

  DreamCircleMessageListCallback(DreamCircleMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onResult(Result result) {
    fragment.refreshView.onRefreshComplete();
    if (fragment.footerProgressView != null) {
      fragment.footerProgressView.setVisibility(View.GONE);
    }
    if (result.getnFlag() == 1) {
      fragment.resetLoadState();
      if (fragment.page == 1) {
        fragment.messages.clear();
        fragment.messages.addAll(fragment.cachedMessages);
        fragment.cachedMessages.clear();
      }
      if (result.getMessageList() != null) {
        fragment.messages.addAll(result.getMessageList());
      }
      fragment.adapter.notifyDataSetChanged();
      fragment.page++;
      // For example, after page 3 of an nMaxPage of 3 loads, page becomes 4 and load-more turns
      // off.
      if (fragment.page > result.getnMaxPage()) {
        fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
      }
    } else if (result.getnFlag() == 0) {
      ToastUtils.showShortToast(result.getStrError());
    }
  }
}
