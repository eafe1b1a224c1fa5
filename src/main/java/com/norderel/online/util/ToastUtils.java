/*
 * Sends every toast through showShortToast or showLongToast on OnLineApp's application context, so
 * callers need no Activity. The other names are aliases that choose the duration, and resource ids
 * are turned into text first.
 */
package com.norderel.online.util;

import android.content.Context;
import android.widget.Toast;

import com.norderel.online.app.OnLineApp;

/**
 * 提示工具：toasts on the application context.
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        showShortToast(context().getString(resId));
    }

    public static void showLongToast(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int resId) {
        showLongToast(context().getString(resId));
    }

    public static void show(String text) {
        showShortToast(text);
    }

    public static void show(int resId) {
        showShortToast(resId);
    }

    public static void showToast(String text) {
        showShortToast(text);
    }

    public static void showLong(int resId) {
        showLongToast(resId);
    }

    /**
     * No separate warning style: this is an ordinary short toast.
     */
    public static void showWarning(int resId) {
        showShortToast(resId);
    }

    /**
     * For an empty required field: its label followed by "不能为空", e.g. "备注不能为空".
     */
    public static void showEditEmptyError(int labelResId) {
        // The label comes from resources, but the suffix is fixed Chinese text and does not follow
        // the locale.
        showShortToast(context().getString(labelResId) + "不能为空");
    }

    private static Context context() {
        // The same application context is fetched on every call, so a toast never holds on to a
        // screen.
        return OnLineApp.getAppContext();
    }
}
