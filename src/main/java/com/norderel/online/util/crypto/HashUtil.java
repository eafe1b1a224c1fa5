package com.norderel.online.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要：MD5 of the UTF-8 bytes, as lower-case hex. The server computes the same digest for the
 * login password and the request signature, so both sides must keep this one function.
 */
public class HashUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String hash(String text) {
        return toHex(md5(text));
    }

    /**
     * Lower-case hex, two digits per byte.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
        }
        return hex.toString();
    }

    /**
     * The 16 MD5 bytes of the text. A null text is digested as "null", the way string
     * concatenation writes it.
     */
    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
