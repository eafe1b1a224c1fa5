/*
 * Adapter that SubBasicFragment registers with EventRegistry; it forwards each event to the
 * fragment's finishIfNeeded, which decides whether the activity finishes.
 */
package com.norderel.online.base;

import com.norderel.online.util.event.callback.IntListener;

final class SubFragmentFinishListener implements IntListener {

    private final SubBasicFragment fragment;

    private SubFragmentFinishListener(SubBasicFragment fragment) {
      this.fragment = fragment;
    }

    static IntListener of(SubBasicFragment fragment) {
      return new SubFragmentFinishListener(fragment);
    }

    @Override
    public void onEvent(int event) {
      fragment.finishIfNeeded(event);
    }
  }
