/*
 * Formats a number with a DecimalFormat pattern that is built fresh on each call, using the
 * default locale; for example, 3.14159 with "0.00" gives "3.14".
 */
package com.norderel.online.util;

import java.text.DecimalFormat;

public class DecimalFormatter {
    public static String formatNumber(double number, String rule) {
        DecimalFormat decimalFormat = new DecimalFormat(rule);
        String p = decimalFormat.format(number);//format 返回的是字符串
        return p;
    }
}
