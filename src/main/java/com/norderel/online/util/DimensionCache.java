/*
 * Converts a fixed set of dp sizes to pixels through ImageViewUtils.dpToPx using the application's
 * resources, and keeps each result in a static field so the conversion runs once per size. Every
 * getter follows the same lazy pattern: a zero field means not yet computed, so the first call
 * computes and stores the value, and later calls return the stored one. The application context
 * from OnLineApp must be available before the first call of any getter.
 */
package com.norderel.online.util;

import com.norderel.online.app.OnLineApp;

/**
 * 缓存由 dp 换算得到的像素尺寸
 */
public class DimensionCache {
    /**
     * Zero doubles as the not-yet-computed marker, so a size that converts to zero pixels would be
     * recomputed on every call.
     */
    private static int cachedDp117_5;
    private static int cachedDp125;
    private static int cachedDp100;
    private static int cachedDp85;
    private static int cachedDp75;
    private static int cachedDp72_5;
    private static int cachedDp62_5;
    private static int cachedDp57_5;
    private static int cachedDp48;
    private static int cachedDp40;
    private static int cachedDp37_5;
    private static int cachedDp27_5;
    private static int cachedDp25;
    private static int cachedDp22_5;
    /**
     * Caches the same 22.5 dp conversion as cachedDp22_5 but in its own field, so the two getters
     * fill and return independently.
     */
    private static int cachedDp22_5Alt;

    public static int getDp117_5() {
        if (cachedDp117_5 == 0) {
            // For example, at density 2.0 the 117.5 dp input corresponds to 235 px before any
            // rounding dpToPx applies.
            cachedDp117_5 = ImageViewUtils.dpToPx(117.5f, OnLineApp.getAppContext().getResources());
        }
        // Later calls skip the conversion and return the stored pixel count even if the display
        // resources change.
        return cachedDp117_5;
    }

    public static int getDp125() {
        if (cachedDp125 == 0) {
            cachedDp125 = ImageViewUtils.dpToPx(125f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp125;
    }

    /**
     * The same zero-check pattern repeats for each size below; only the dp value and the field
     * differ.
     */
    public static int getDp100() {
        if (cachedDp100 == 0) {
            cachedDp100 = ImageViewUtils.dpToPx(100f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp100;
    }

    public static int getDp85() {
        if (cachedDp85 == 0) {
            cachedDp85 = ImageViewUtils.dpToPx(85f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp85;
    }

    public static int getDp75() {
        if (cachedDp75 == 0) {
            cachedDp75 = ImageViewUtils.dpToPx(75f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp75;
    }

    public static int getDp72_5() {
        if (cachedDp72_5 == 0) {
            cachedDp72_5 = ImageViewUtils.dpToPx(72.5f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp72_5;
    }

    public static int getDp62_5() {
        if (cachedDp62_5 == 0) {
            cachedDp62_5 = ImageViewUtils.dpToPx(62.5f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp62_5;
    }

    public static int getDp57_5() {
        if (cachedDp57_5 == 0) {
            cachedDp57_5 = ImageViewUtils.dpToPx(57.5f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp57_5;
    }

    public static int getDp48() {
        if (cachedDp48 == 0) {
            cachedDp48 = ImageViewUtils.dpToPx(48f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp48;
    }

    public static int getDp40() {
        if (cachedDp40 == 0) {
            cachedDp40 = ImageViewUtils.dpToPx(40f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp40;
    }

    public static int getDp37_5() {
        if (cachedDp37_5 == 0) {
            cachedDp37_5 = ImageViewUtils.dpToPx(37.5f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp37_5;
    }

    public static int getDp27_5() {
        if (cachedDp27_5 == 0) {
            cachedDp27_5 = ImageViewUtils.dpToPx(27.5f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp27_5;
    }

    public static int getDp25() {
        if (cachedDp25 == 0) {
            cachedDp25 = ImageViewUtils.dpToPx(25f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp25;
    }

    public static int getDp22_5() {
        if (cachedDp22_5 == 0) {
            cachedDp22_5 = ImageViewUtils.dpToPx(22.5f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp22_5;
    }

    public static int getDp22_5Alt() {
        if (cachedDp22_5Alt == 0) {
            cachedDp22_5Alt = ImageViewUtils.dpToPx(22.5f, OnLineApp.getAppContext().getResources());
        }
        return cachedDp22_5Alt;
    }
}
