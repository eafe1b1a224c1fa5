/*
 * Validates user input from form fields. On a failure it shows a toast, shakes a given view and,
 * for some errors, clears the field. Each check returns true only when every condition holds and
 * stops at the first failure. validateRewardForm chains the money, count and optional command
 * checks; its money and count helpers use isWithinLimit for upper bounds.
 */
package com.norderel.online.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norderel.online.R;

public class InputValidator
{
  /**
   * Both failures toast, shake and clear the field. The phone format rule is
   * StringUtil.isPhoneNumber.
   */
  public static boolean validatePhone(String phone, EditText editText, View shakeView)
  {{
    boolean valid = false;
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showShortToast(R.string.error_phone_num_not_null);
      ShakeUtil.shake(shakeView);
      editText.setText("");
    } else if (!StringUtil.isPhoneNumber(phone)) {
      ToastUtils.showShortToast(R.string.error_phone_num_format_not_right);
      ShakeUtil.shake(shakeView);
      editText.setText("");
    } else {
      valid = true;
    }
    return valid;
  }
  }

  /**
   * Accepts 1..maxParts. An empty field only warns. A value of 0 or below, or one above maxParts, also clears
   * the field.
   */
  public static boolean validatePayPart(Context context, View mRedPaySelectView, EditText partEdt, int maxParts)
  {
    boolean valid = false;
    String part = partEdt.getText().toString().trim();
    if (TextUtils.isEmpty(part)) {
      ShakeUtil.shake(mRedPaySelectView.findViewById(R.id.rl_pay));
      ToastUtils.showShortToast(R.string.error_input_part);
    } else {
      // Only emptiness is checked before parsing, so non-numeric text throws NumberFormatException
      // to the caller.
      int partNum = Integer.parseInt(part);
      if (partNum <= 0) {
        partEdt.setText("");
        ShakeUtil.shake(mRedPaySelectView.findViewById(R.id.rl_pay));
        ToastUtils.showShortToast(context.getString(R.string.error_no_part_zero, new Object[] { String.valueOf(maxParts) }));
      } else if (partNum > maxParts) {
        partEdt.setText("");
        ShakeUtil.shake(mRedPaySelectView.findViewById(R.id.rl_pay));
        ToastUtils.showShortToast(context.getString(R.string.error_beyond_part, new Object[] { String.valueOf(maxParts) }));
      } else {
        valid = true;
      }
    }
    return valid;
  }

  public static boolean validateCommand(String command, EditText commandEditText, View shakeView)
  {
    boolean valid = false;
    if (TextUtils.isEmpty(command)) {
      ShakeUtil.shake(shakeView);
      ToastUtils.showShortToast(R.string.error_null_command);
    } else if ((command.length() < 6) || (command.length() > 10)) {
      ShakeUtil.shake(shakeView);
      ToastUtils.showShortToast(R.string.error_command_length);
    } else {
      valid = true;
    }
    return valid;
  }

  /**
   * Checks run in order: money, then count, then the command only when commandLimit is true. The
   * command check does its own shake, so no shake happens here for it.
   */
  public static boolean validateRewardForm(EditText moneyEdt, EditText numberEdt, EditText commandEdt, View moneyShake, View numberShake, View commandShake, boolean commandLimit)
  {
    boolean valid = false;
    String money = moneyEdt.getText().toString().trim();
    String number = numberEdt.getText().toString().trim();
    String command = commandEdt.getText().toString().trim();
    if (!validateMoney(moneyEdt, money)) {
      ShakeUtil.shake(moneyShake);
    } else if (!validateNumber(numberEdt, number)) {
      ShakeUtil.shake(numberShake);
    } else if ((commandLimit) && (!validateCommand(command, commandEdt, commandShake))) {
    } else valid = true;
    return valid;
  }

  private static boolean validateMoney(EditText moneyEdt, String money) {
    boolean valid = false;
    if (TextUtils.isEmpty(money)) {
      ToastUtils.showShortToast(R.string.error_null_money);
    } else if (StringUtil.isNumeric(money) && Integer.parseInt(money) <= 0) {
      moneyEdt.setText("");
      ToastUtils.showShortToast(R.string.error_no_zero_money);
    } else if (!isWithinLimit(money, 200)) {
      ToastUtils.showShortToast(R.string.error_over_limit_money);
    } else valid = true;
    return valid;
  }

  private static boolean validateNumber(EditText numberEdt, String number) {
    boolean valid = false;
    if (TextUtils.isEmpty(number)) {
      ToastUtils.showShortToast(R.string.error_null_number);
    } else if (Integer.parseInt(number) <= 0) {
      numberEdt.setText("");
      ToastUtils.showShortToast(R.string.error_no_zero_number);
    } else if (!isWithinLimit(number, 100)) {
      ToastUtils.showShortToast(R.string.error_over_limit_num);
    } else {
      valid = true;
    }
    return valid;
  }
  /**
   * True only when StringUtil.isNumeric accepts the text and its value is at most maxLimit: with
   * 100, "100" passes and "101" fails.
   */
  public static boolean isWithinLimit(String money, int maxLimit) {
    return (StringUtil.isNumeric(money)) && (Integer.parseInt(money) <= maxLimit);
  }
}
