/*
 * Lazily loads three string resources from the application context and caches them in static
 * fields. Each getter reads its resource only while the cached value is null or empty. After that,
 * it returns the stored string without reading the resource again.
 */
package com.norderel.online.util;

import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;

public class CommonStrings
{
  private static String rmbIcon;
  private static String addIcon;
  private static String rewardText;

  public static String getRmbIcon()
  {
    if (TextUtils.isEmpty(rmbIcon)) {
      rmbIcon = OnLineApp.getAppContext().getString(R.string.RMB_ICON);
    }
    return rmbIcon;
  }

  public static String getAddIcon() {
    if (TextUtils.isEmpty(addIcon)) {
      addIcon = OnLineApp.getAppContext().getString(R.string.ADD_ICON);
    }
    return addIcon;
  }

  public static String getRewardText() {
    if (TextUtils.isEmpty(rewardText)) {
      rewardText = OnLineApp.getAppContext().getString(R.string.x_people_reward);
    }
    return rewardText;
  }
}
