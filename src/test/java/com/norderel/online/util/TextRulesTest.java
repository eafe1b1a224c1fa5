/*
 * Checks StringUtil's input checks and TextCodec's round trip on plain JUnit, without Robolectric.
 * A comment holding an emoji needs encoding, its encoded form does not, and decoding gives back
 * the original text.
 */
package com.norderel.online.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The StringUtil checks and the TextCodec encoding that the forms and lists rely on. */
public class TextRulesTest {

    @Test
    public void commentTextWithEmojiIsEncodedAndDecodedBack() {
        String text = "今天收获很大\uD83D\uDE00 a&b";
        assertTrue(StringUtil.needsEncoding(text));
        assertFalse(StringUtil.needsEncoding("今天收获很大 a&b"));
        String sent = TextCodec.encode(text);
        assertFalse(StringUtil.needsEncoding(sent));
        assertEquals(text, TextCodec.decode(sent));
        // Decoding leaves a numeric character reference as literal text instead of turning it into
        // a character.
        assertEquals("纯文字 &#x41; 不变", TextCodec.decode("纯文字 &#x41; 不变"));
    }

    @Test
    public void formChecks() {
        assertTrue(StringUtil.isValidPhone("13800138000"));
        // Ten digits are not a phone number; the valid example above has eleven.
        assertFalse(StringUtil.isPhoneNumber("1380013800"));
        assertTrue(StringUtil.isValidPassword("abc123"));
        // A space makes the password invalid.
        assertFalse(StringUtil.isValidPassword("abc 123"));
        assertTrue(StringUtil.isNumeric("120"));
        // An empty string does not count as digits only.
        assertFalse(StringUtil.isDigitsOnly(""));
        assertFalse(StringUtil.isNumber("12a"));
        assertTrue(StringUtil.isChineseName("张三"));
        assertFalse(StringUtil.isValidName("Zhang San"));
        assertTrue(StringUtil.isEmail("me@example.com"));
        // A domain without a dot is rejected.
        assertFalse(StringUtil.isEmail("me@example"));
    }
}
