/*
 * Plays a horizontal shake on a view and optionally shows a toast alongside it.
 */
package com.norderel.online.util;

import android.view.View;

/**
 * Shake Effect
 */
public class ShakeUtil {
    public static void shake(View view) {
        // Three swings of 10 px right and left return to 0 over 500 ms, using the NineOldAndroids
        // animator.
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX",
                new float[]{0.0F, 10.0F, -10.0F, 0.0F, 10.0F, -10.0F, 0.0F, 10.0F, -10.0F, 0.0F})
                .setDuration(500L)
                .start();
    }

    public static void shakeWithToast(View view, String text) {
        shake(view);
        ToastUtils.showShortToast(text);
    }

    public static void shakeWithToastRes(View view, int strId) {
        shake(view);
        ToastUtils.showShortToast(strId);
    }
}
