/*
 * Turns a distance in meters into a rounded-up "within" label. Distances below 1000 use meters,
 * and larger ones use kilometers. Negative values and NO_DISTANCE fall back to the
 * unknown-distance string.
 */
package com.norderel.online.util;

import android.content.Context;

import com.norderel.online.R;

public class DistanceFormatter
{
  private static final int NO_DISTANCE = 99999999;

  public static String formatDistance(Context context, int distanceInMeters)
  {
    String distanceString;
    if ((distanceInMeters >= 0) && (distanceInMeters < 1000))
    {
      // Always rounds up to the next hundred, even on exact multiples: 0 gives 100, 250 gives 300,
      // 900 gives 1000.
      distanceString = String.valueOf((distanceInMeters / 100 + 1) * 100) + context.getString(R.string.within_m);
    } else {
        if ((distanceInMeters >= 1000) && (distanceInMeters != NO_DISTANCE)) {
            // Integer kilometers plus one: 1000 gives 2, and 1500 gives 2.
            distanceString = String.valueOf(distanceInMeters / 1000 + 1) + context.getString(R.string.within_km);
        } else {
            distanceString = context.getString(R.string.no_know);
        }
    }
      return distanceString;
  }
}
