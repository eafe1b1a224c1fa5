package com.norderel.online.util;

import com.norderel.online.util.crypto.CipherUtil;

/**
 * The wallet's name for {@link CipherUtil#encrypt(String, String)} (pay passwords, amounts): one
 * function. {@link TextCodec} is the same text encoding as {@link com.norderel.online.util.TextCodec}.
 */
public class CryptoHelper extends CipherUtil {

    public static class TextCodec extends com.norderel.online.util.TextCodec {
    }
}
