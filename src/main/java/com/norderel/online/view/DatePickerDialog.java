/*
 * Shows a full-width year-and-month picker anchored to the bottom of the screen, built from two
 * wheels. createView fills the year wheel from 1980 up to the current year and selects the last
 * entry. It then builds the month wheel for the current year and selects the current month.
 * initListeners reads the views that createView found, so createView has to run first. On confirm,
 * the dialog closes and then reports selectedYear together with the month wheel's index plus one.
 */
package com.norderel.online.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norderel.online.R;
import com.norderel.online.view.wheel.WheelView;

import java.util.Calendar;

/**
 * 年月滚轮选择框：年份从1980年到今年；今年只能选到本月。Confirm reports the year and the 1-based month.
 */
public class DatePickerDialog extends BaseDialog {

  private WheelView yearWheel;
  private WheelView monthWheel;
  private View confirmView;
  private View cancelView;
  /**
   * Starts at the current year in createView; the confirm handler reads it instead of the year
   * wheel's position.
   */
  int selectedYear;
  /**
   * Assigned after BaseDialog's constructor; read only on confirm.
   */
  OnPickListener listener;

  public DatePickerDialog(Context context, OnPickListener listener) {
    super(context, R.style.OpennesDialog);
    this.listener = listener;
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.set_time_dialog, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.AnimViewshow);
    window.setAttributes(lp);
    yearWheel = (WheelView) v.findViewById(R.id.wv_year);
    monthWheel = (WheelView) v.findViewById(R.id.wv_month);
    confirmView = v.findViewById(R.id.btn_isOK);
    cancelView = v.findViewById(R.id.btn_cancel);

    Calendar calendar = Calendar.getInstance();
    selectedYear = calendar.get(Calendar.YEAR);
    String yearUnit = getContext().getString(R.string.year);
    // One entry per year from 1980 to the current year inclusive, so index i is year 1980 + i and
    // the last index is the current year.
    String[] years = new String[selectedYear - 1980 + 1];
    for (int i = 0; i < years.length; i++) {
      years[i] = (1980 + i) + yearUnit;
    }
    yearWheel.setItems(years);
    // The last index is the current year, which matches the initial selectedYear.
    yearWheel.setCurrentItem(years.length - 1);
    // The month list is built before a month is selected so that the selected index exists in it.
    resetMonthWheelRule(true);
    // Calendar.MONTH counts from 0, so it equals the last index of the shortened list; the current
    // month is selected.
    monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
    return v;
  }

  /**
   * The current year offers only the months up to now; any other year all twelve.
   */
  final void resetMonthWheelRule(boolean currentYear) {
    // Calendar.MONTH is 0-based, so in March it returns 2 and the wheel gets 3 entries, labelled 1
    // to 3.
    int count = currentYear ? Calendar.getInstance().get(Calendar.MONTH) + 1 : 12;
    String monthUnit = getContext().getString(R.string.month);
    String[] months = new String[count];
    for (int i = 0; i < count; i++) {
      months[i] = (i + 1) + monthUnit;
    }
    monthWheel.setItems(months);
  }

  @Override
  public void initListeners() {
    // The listener is handed the dialog itself, which gives it access to resetMonthWheelRule and
    // selectedYear.
    yearWheel.addScrollingListener(new YearWheelListener(this));
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog closes before the callback runs, so the callback can open another dialog
        // without this one still on screen.
        dismiss();
        if (listener != null) {
          // Wheel index 0 is month 1, so adding one turns the index into the 1-based month.
          listener.onSelected(selectedYear, monthWheel.getCurrentItem() + 1);
        }
      }
    });
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  @Override
  public void show() {
    // A repeated show is ignored, so the view setup is not repeated on a dialog that is already
    // up.
    if (!isShowing()) {
      super.show();
    }
  }

  @Override
  public void dismiss() {
    if (isShowing()) {
      super.dismiss();
    }
  }

  public interface OnPickListener {
    void onSelected(int year, int month);
  }
}
