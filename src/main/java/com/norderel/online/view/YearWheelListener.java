/*
 * When the year wheel stops, stores the item index plus 1980 as the dialog's selected year and
 * tells the month wheel whether that year is the current calendar year.
 */
package com.norderel.online.view;

import com.norderel.online.view.wheel.OnWheelScrollListener;
import com.norderel.online.view.wheel.WheelView;

import java.util.Calendar;

/**
 * 滑动监听
 */

class YearWheelListener implements OnWheelScrollListener {
  final DatePickerDialog owner;

  YearWheelListener(DatePickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {

  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    owner.selectedYear = wheel.getCurrentItem() + 1980;
    owner.resetMonthWheelRule(owner.selectedYear == Calendar.getInstance().get(Calendar.YEAR));
  }
}
