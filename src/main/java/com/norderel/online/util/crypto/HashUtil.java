package com.norderel.online.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要：MD5 of the UTF-8 bytes, as lower-case hex. The server computes the same digest for the
 * login password and the request signature, so both sides must keep this one function.
 */
public class HashUtil {

    public static String hash(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(text)) {
            hex.append(String.format("%02x", b & 0xff));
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
