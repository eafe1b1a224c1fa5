/*
 * Holds null-safe validators built on precompiled patterns. Each check uses matches(), so the
 * whole text must fit and a matching substring is not enough. Several public names only forward to
 * one check, and needsEncoding decides whether text must pass through TextCodec before sending.
 */
package com.norderel.online.util;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public class StringUtil {

    /** 手机号：11 位，1 开头，第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /** 密码：6-16 位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,16}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");
    /**
     * Plus needs at least one digit, so "" fails. Without the Unicode flag, \d matches only ASCII
     * 0-9.
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    /** 中文姓名：至少两个汉字，少数民族姓名可用间隔号“·”分开 */
    private static final Pattern CHINESE_NAME = Pattern.compile("[\\u4e00-\\u9fa5]{2,}(·[\\u4e00-\\u9fa5]+)*");

    public static boolean isNotEmpty(String text) {
        // Whitespace counts as content: " " is not empty.
        return text != null && text.length() > 0;
    }

    public static boolean isPhoneNumber(String phone) {
        // "13812345678" passes; "12812345678" fails on its second digit, and "+8613812345678"
        // fails because the whole text must match.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Only digits, at least one; callers parse the text as an int afterwards.
     */
    public static boolean isDigitsOnly(String text) {
        return text != null && DIGITS.matcher(text).matches();
    }

    public static boolean isNumber(String text) {
        return isDigitsOnly(text);
    }

    public static boolean isNumeric(String text) {
        return isDigitsOnly(text);
    }

    public static boolean isChineseName(String name) {
        // "张三" passes; "张" fails for having only one character, and "·" is allowed only between
        // two runs of characters.
        return name != null && CHINESE_NAME.matcher(name).matches();
    }

    /**
     * 持卡人姓名：与实名认证的姓名同样规则
     */
    public static boolean isValidName(String name) {
        return isChineseName(name);
    }

    /**
     * True when the text holds a character beyond the Basic Multilingual Plane (emoji), which
     * must go through {@link TextCodec#encode(String)} before it is sent.
     */
    public static boolean needsEncoding(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            // isSurrogate is true for either half of a pair, so a lone unpaired surrogate also
            // returns true.
            if (Character.isSurrogate(text.charAt(i))) return true;
        }
        return false;
    }

    public static boolean needsEncode(String text) {
        return needsEncoding(text);
    }
}
