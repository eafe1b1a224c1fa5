/*
 * Reloads the unread list in DreamCircleMessageFragment on any int event, but only while the
 * fragment is in unread mode.
 */
package com.norderel.online.ui.discover;

import com.norderel.online.util.event.callback.IntListener;

class UnReadChangeListener implements IntListener {

  final DreamCircleMessageFragment fragment;

  UnReadChangeListener(DreamCircleMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onEvent(int key) {
    if (fragment.loadUnRead) {
      fragment.requestUnReadList(false);
    }
  }
}
