/*
 * Applies a praise change to the fragment's daily list: each entry whose diary ID matches gets its
 * praise count moved by one and its praise flag set to the state, then the adapter redraws.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Daily;
import com.norderel.online.util.event.callback.ChangeListener;

import java.util.Iterator;

class DreamDailyPraiseListener
  implements ChangeListener
{
  final DreamDailyListFragment fragment;

  DreamDailyPraiseListener(DreamDailyListFragment dreamDailyListFragment)
  {
    this.fragment = dreamDailyListFragment;
  }

  @Override
  public void onChanged(int diaryId, int state) {
    if (this.fragment.dailyList != null) {
      Iterator iterator = this.fragment.dailyList.iterator();
      while (iterator.hasNext()) {
        Daily daily = (Daily)iterator.next();
        if (daily.getnDiaryid() == diaryId) {
          // State 1 adds one and any other state subtracts one, so a count of 5 becomes 6 or 4.
          daily.setnPraiseCount(state == 1 ? daily.getnPraiseCount() + 1 : daily.getnPraiseCount() - 1);
          daily.setnIsPraise(state);
        }
      }
    }
    if (this.fragment.dailyAdapter != null)
      this.fragment.dailyAdapter.notifyDataSetChanged();
  }
}
