/*
 * Turns second-based Unix timestamps into display text: fixed patterns, relative phrases in
 * Chinese, day/month/year labels on TextViews, and counts of years or days. The relative methods
 * build Calendars in the default zone and compare single fields (year, month, day of month, hour,
 * minute) rather than elapsed time. The first field that differs picks the output.
 * formatRelativeToNow and formatSmartTime read the current clock, and showDateLabels fills its
 * views through setDateLabels.
 */
package com.norderel.online.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norderel.online.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter
{
  public static final String DATE_FORMAT_DOT = "yyyy.MM.dd";
  public static final String DATE_FORMAT_DASH = "yyyy-MM-dd";
  public static final String DATETIME_FORMAT_DOT = "yyyy.MM.dd HH:mm";
  public static final String DATETIME_FORMAT_SECONDS = "yyyy-MM-dd HH:mm:ss";
  public static final String DATETIME_FORMAT_CHINESE = "yyyy\u5e74MM\u6708dd\u65e5 HH:mm";
  /**
   * Chinese month names, indexed directly by Calendar.MONTH, which runs 0 to 11.
   */
  private static String[] MONTH_NAMES = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };

  @SuppressLint({"SimpleDateFormat"})
  public static String formatTimestamp(int timestamp, String format)
  {
    String result = "";
    // Only -1 means no time. Zero and every other value are formatted, so 0 yields the epoch
    // moment in the local zone.
    if (timestamp == -1) {
      result = "";
    } else {
      // Multiplying by the long 1000L widens before the product, so seconds past the int range of
      // milliseconds do not overflow.
      Date date = new Date(timestamp * 1000L);
      SimpleDateFormat sdf = new SimpleDateFormat(format);
      result = sdf.format(date);
    }

    return result;
  }

  /**
   * Counts calendar-year difference, not full elapsed years. A timestamp in December read in
   * January of the next year gives 1. A zero or future timestamp gives 0.
   */
  public static int getYearsSince(int timestamp) {
    int resultYear = 0;
      if(timestamp == 0){
    	  
    	  resultYear = 0;
      }else
      {
    		  
      Date date = new Date(timestamp * 1000L);
      Calendar nearlySelectariver = Calendar.getInstance();
      Calendar selectariver = Calendar.getInstance();
      selectariver.setTime(date);

      int year = nearlySelectariver.get(Calendar.YEAR) - selectariver.get(Calendar.YEAR);
    	  if (year > 0) {
        resultYear = year;
      }
      else{
    		  resultYear = 0;
    	  }
      	
      }
    
    return resultYear;
  }

  public static String getDateAfterDays(Context context, int days) {
    String targetDate = "";
    if (context == null) { targetDate = ""; } else {
      Calendar calendar = Calendar.getInstance();
      // Calendar.add carries over month and year ends: adding 1 on the last day of a month yields
      // the 1st of the next. MONTH gets +1 below because it is zero-based.
      calendar.add(Calendar.DAY_OF_MONTH, days);
      StringBuilder dateBuilder = new StringBuilder();
      dateBuilder.append(String.valueOf(calendar.get(Calendar.YEAR))).append(context.getResources().getString(R.string.year));
      dateBuilder.append(String.valueOf(calendar.get(Calendar.MONTH) + 1)).append(context.getResources().getString(R.string.month));
      dateBuilder.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))).append(context.getResources().getString(R.string.day));
      targetDate = dateBuilder.toString();
    }

    return targetDate;
  }

  @SuppressLint({"SimpleDateFormat"})
  public static String formatRelativeToNow(int timestamp) {
    int currentTime = (int)(System.currentTimeMillis() / 1000L);
    // Now is passed as the first argument, which formatRelativeTime treats as the reference.
    return formatRelativeTime(currentTime, timestamp);
  }

  @SuppressLint({"SimpleDateFormat"})
  public static String formatRelativeTime(int timestampOne, int timestampTwo) {
    Calendar calendarTwo = Calendar.getInstance();
    calendarTwo.setTime(new Date(Long.parseLong(String.valueOf(timestampTwo)) * 1000L));

    Calendar calendarOne = Calendar.getInstance();
    calendarOne.setTime(new Date(Long.parseLong(String.valueOf(timestampOne)) * 1000L));

    // The day difference uses only day of month, so 1 Mar versus 28 Feb gives -27 and falls
    // through to the "MM-dd HH:mm" format.
    int daysDiff = calendarOne.get(Calendar.DAY_OF_MONTH) - calendarTwo.get(Calendar.DAY_OF_MONTH);
    int hoursDiff = calendarOne.get(Calendar.HOUR_OF_DAY) - calendarTwo.get(Calendar.HOUR_OF_DAY);
    int minutesDiff = calendarOne.get(Calendar.MINUTE) - calendarTwo.get(Calendar.MINUTE);

    String formattedDate = "";
    int yearDiff = calendarOne.get(Calendar.YEAR) - calendarTwo.get(Calendar.YEAR);
    int monthDiff = calendarOne.get(Calendar.MONTH) - calendarTwo.get(Calendar.MONTH);
    if (yearDiff != 0) {
      // Any year change shows the full date and time of timestampTwo, even across a single
      // midnight at year end.
      formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendarTwo.getTime());
    }
    else if ((daysDiff != 0) || (monthDiff != 0))
    {
      // Only 1 to 3 days earlier in the same month reads "N天前". Every other difference shows
      // month, day and time.
      if ((daysDiff > 0) && (daysDiff < 4) && (monthDiff == 0))
        formattedDate = daysDiff + "天前";
      else {
        formattedDate = new SimpleDateFormat("MM-dd HH:mm").format(calendarTwo.getTime());
      }
    }
    else if (hoursDiff != 0) {
      if (hoursDiff > 0)
        formattedDate = hoursDiff + "小时前";
      else {
        formattedDate = -hoursDiff + "小时后";
      }
    }
    else if (minutesDiff != 0) {
      if (minutesDiff > 0)
        formattedDate = minutesDiff + "分钟前";
      else {
        formattedDate = -minutesDiff + "分钟后";
      }
    }
    else formattedDate = "刚刚";

    return formattedDate;
  }

  @SuppressLint({"SimpleDateFormat"})
  public static void showDateLabels(int timestampOne, int timestampTwo, TextView dayView, TextView monthView, TextView yearView) {
    Calendar calendarTwo = Calendar.getInstance();
    calendarTwo.setTime(new Date(Long.parseLong(String.valueOf(timestampTwo)) * 1000L));

    Calendar calendarOne = Calendar.getInstance();
    calendarOne.setTime(new Date(Long.parseLong(String.valueOf(timestampOne)) * 1000L));

    int daysDiff = calendarOne.get(Calendar.DAY_OF_MONTH) - calendarTwo.get(Calendar.DAY_OF_MONTH);
    int hoursDiff = calendarOne.get(Calendar.HOUR_OF_DAY) - calendarTwo.get(Calendar.HOUR_OF_DAY);
    int minutesDiff = calendarOne.get(Calendar.MINUTE) - calendarTwo.get(Calendar.MINUTE);

    int yearDiff = calendarOne.get(Calendar.YEAR) - calendarTwo.get(Calendar.YEAR);
    int monthDiff = calendarOne.get(Calendar.MONTH) - calendarTwo.get(Calendar.MONTH);
    if (yearDiff != 0) {
      setDateLabels(new SimpleDateFormat("dd").format(calendarTwo.getTime()), MONTH_NAMES[calendarTwo.get(Calendar.MONTH)], new SimpleDateFormat("yyyy").format(calendarTwo.getTime()), dayView, monthView, yearView);
    }
    else if ((daysDiff != 0) || (monthDiff != 0)) {
      if ((daysDiff > 0) && (daysDiff < 2) && (monthDiff == 0)) {
        setDateLabels("昨天", null, null, dayView, monthView, yearView);
      }
      else {
        setDateLabels(new SimpleDateFormat("dd").format(calendarTwo.getTime()), MONTH_NAMES[calendarTwo.get(Calendar.MONTH)], null, dayView, monthView, yearView);
      }
    }
    else setDateLabels("今天", null, null, dayView, monthView, yearView);
  }

  /**
   * An empty month or year hides its view. The day is always set.
   */
  private static void setDateLabels(String day, String month, String year, TextView viewDay, TextView viewMonth, TextView viewYear)
  {
    if (TextUtils.isEmpty(month)) {
      viewMonth.setVisibility(View.GONE);
    } else {
      viewMonth.setVisibility(View.VISIBLE);
      viewMonth.setText(month);
    }

    if (TextUtils.isEmpty(year)) {
      viewYear.setVisibility(View.GONE);
    } else {
      viewYear.setVisibility(View.VISIBLE);
      viewYear.setText(year);
    }

    viewDay.setText(day);
  }

  /**
   * Day-of-month difference plus one, as text: the 10th against the 7th gives "4". Across months
   * the result can be zero or negative.
   */
  public static String getDayDifference(int timestampOne, int timestampTwo) {
    Calendar calendarTwo = Calendar.getInstance();
    calendarTwo.setTime(new Date(Long.parseLong(String.valueOf(timestampTwo)) * 1000L));

    Calendar calendarOne = Calendar.getInstance();
    calendarOne.setTime(new Date(Long.parseLong(String.valueOf(timestampOne)) * 1000L));

    int daysDiff = calendarOne.get(Calendar.DAY_OF_MONTH) - calendarTwo.get(Calendar.DAY_OF_MONTH);
    return String.valueOf((daysDiff + 1));
  }

  @SuppressLint({"SimpleDateFormat"})
  public static String formatSmartTime(int timestamp) {
    Calendar calendarOne = Calendar.getInstance();
    Calendar calendarTwo = Calendar.getInstance();
    calendarTwo.setTime(new Date(Long.parseLong(String.valueOf(timestamp)) * 1000L));

    int daysDiff = calendarOne.get(Calendar.DAY_OF_MONTH) - calendarTwo.get(Calendar.DAY_OF_MONTH);
    int hoursDiff = calendarOne.get(Calendar.HOUR_OF_DAY) - calendarTwo.get(Calendar.HOUR_OF_DAY);
    int minutesDiff = calendarOne.get(Calendar.MINUTE) - calendarTwo.get(Calendar.MINUTE);

    String formattedDate = "";
    int yearDiff = calendarOne.get(Calendar.YEAR) - calendarTwo.get(Calendar.YEAR);
    int monthDiff = calendarOne.get(Calendar.MONTH) - calendarTwo.get(Calendar.MONTH);
    if ((yearDiff == 0) && (monthDiff == 0) && (daysDiff < 1))
    {
      if (hoursDiff != 0)
        formattedDate = new SimpleDateFormat("HH:mm").format(calendarTwo.getTime());
      else if (minutesDiff != 0) {
        if (minutesDiff > 0)
          formattedDate = minutesDiff + "分钟前";
        else {
          formattedDate = -minutesDiff + "分钟后";
        }
      }
      else formattedDate = "刚刚";
    }
    else {
      formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(calendarTwo.getTime());
    }
    return formattedDate;
  }
  /**
   * Returns the text before the first space, for example the date part of a
   * DATETIME_FORMAT_SECONDS string. Input without a space comes back unchanged. Null input fails
   * inside the try and null is returned.
   */
  public static String extractDatePart(String dateTime) {
    try {
      String[] arr = dateTime.split(" ");
      if ((arr != null) && (arr.length > 0))
        dateTime = arr[0];
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return dateTime;
  }
}
