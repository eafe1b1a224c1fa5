/*
 * Listener that finishes its fragment's host activity whenever it is fired, whatever the event
 * number.
 */
package com.norderel.online.base;

import com.norderel.online.util.event.callback.IntListener;

class FragmentFinishListener implements IntListener {

  final BaseFragment fragment;

  FragmentFinishListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEvent(int i) {
    fragment.getActivity().finish();
  }
}
