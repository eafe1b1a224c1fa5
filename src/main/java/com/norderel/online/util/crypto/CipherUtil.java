package com.norderel.online.util.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密：AES/ECB/PKCS5Padding of the UTF-8 content, keyed with the 16 MD5 bytes of key, as Base64
 * without line breaks. Deterministic, so the server can re-derive the sign key and decrypt the
 * amounts and pay passwords with the key the app used.
 */
public class CipherUtil {

    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HashUtil.md5(key), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
