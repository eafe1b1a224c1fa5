package com.norderel.online.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论、日记、微创商品等用户文字的编码。
 * The server keeps characters of the Basic Multilingual Plane only, so the characters beyond it
 * (emoji, see {@link StringUtil#needsEncoding(String)}) travel as numeric character references
 * such as "&#x1f600;". decode turns those references back into the characters and leaves any
 * other text as it is, so text that was sent unencoded shows unchanged.
 */
public class TextCodec {

    private static final Pattern REFERENCE = Pattern.compile("&#x([0-9a-fA-F]{5,6});");

    public static String encode(String text) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                sb.append("&#x").append(Integer.toHexString(codePoint)).append(';');
            } else {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    /**
     * A null text (a field the server left out) stays null.
     */
    public static String decode(String text) {
        if (text == null) return null;
        Matcher matcher = REFERENCE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            String replacement = Character.isSupplementaryCodePoint(codePoint)
                    ? new String(Character.toChars(codePoint)) : matcher.group();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The diary list's name for decode.
     */
    public static CharSequence process(String text) {
        return decode(text);
    }
}
