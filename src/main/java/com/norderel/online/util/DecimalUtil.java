/*
 * Parses a numeric string and renders it with exactly two decimals, so "5" becomes "5.00".
 */
package com.norderel.online.util;

import java.text.DecimalFormat;

public class DecimalUtil
{
	public static String formatTwoDecimals(String amount)
	{
		double dTemp = Double.parseDouble(amount);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(dTemp);
	}
}
