package com.norderel.online.ui.dream;

import com.norderel.online.model.Daily;
import com.norderel.online.util.event.callback.ChangeListener;

import java.util.Iterator;

class DreamDailyPraiseListener
  implements ChangeListener
{
  final DreamDailyListFragment fragment;

  DreamDailyPraiseListener(DreamDailyListFragment paramDreamDailyListFragment)
  {
    this.fragment = paramDreamDailyListFragment;
  }

  @Override
  public void onChanged(int paramInt1, int paramInt2) {
    if (this.fragment.dailyList != null) {
      Iterator localIterator = this.fragment.dailyList.iterator();
      while (localIterator.hasNext()) {
        Daily localDaily = (Daily)localIterator.next();
        if (localDaily.getnDiaryid() == paramInt1) {
          localDaily.setnPraiseCount(paramInt2 == 1 ? localDaily.getnPraiseCount() + 1 : localDaily.getnPraiseCount() - 1);
          localDaily.setnIsPraise(paramInt2);
        }
      }
    }
    if (this.fragment.dailyAdapter != null)
      this.fragment.dailyAdapter.notifyDataSetChanged();
  }
}
