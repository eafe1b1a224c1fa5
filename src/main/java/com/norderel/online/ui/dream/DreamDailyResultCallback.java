/*
 * Passes each daily-list result to ListUpdater.refreshDailyList together with the fragment's list,
 * page, adapter and refresh view, then moves the page on after a successful result.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;

class DreamDailyResultCallback
  implements ResultCallback
{
  final DreamDailyListFragment fragment;

  DreamDailyResultCallback(DreamDailyListFragment dreamDailyListFragment)
  {
    this.fragment = dreamDailyListFragment;
  }

  @Override
  public void onResult(Result result) {
    // The updater receives the page value from before this result's increment.
    ListUpdater.refreshDailyList(result, this.fragment.dailyList, this.fragment.page, this.fragment.dailyAdapter, this.fragment.refreshView);
    // The next footer pull asks for the page after the one just loaded.
    if (result.getnFlag() == 1) this.fragment.page++;
  }
}
