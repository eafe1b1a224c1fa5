/*
 * Listener that a BaseFragment registers while resumed; any event, whatever its number, shows the
 * welcome dialog on the fragment's host activity.
 */
package com.norderel.online.base;

import com.norderel.online.app.OnLineApp;
import com.norderel.online.util.event.callback.IntListener;

class AppRestartListener implements IntListener {

  final BaseFragment fragment;

  AppRestartListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onEvent(int event) {
    OnLineApp.showWelcomeDialog(fragment.hostActivity);
  }
}
