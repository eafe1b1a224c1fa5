package com.norderel.online.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyboardUtil {

    /**
     * Focuses the input, puts the cursor after its text and opens the soft keyboard for it.
     */
    public static void showKeyboard(Context context, EditText editText) {
        focusInput(editText);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    /**
     * For an input that is focused while its screen is still being built: the window opens the
     * keyboard as soon as it is shown.
     */
    public static void setupKeyboard(Context context, EditText editText) {
        focusInput(editText);
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void focusInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        moveCursorToEnd(editText);
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
