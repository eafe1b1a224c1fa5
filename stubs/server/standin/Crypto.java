package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's side of the crypto both sides agree on (README): hash = MD5 of the UTF-8 bytes as
 * lower-case hex; encrypt(content, key) = AES/ECB/PKCS5Padding keyed with the 16 MD5 bytes of key,
 * Base64 without line breaks.
 */
public final class Crypto {
    private Crypto() {
    }

    public static String hash(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(text)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text was not encrypted with this key. */
    public static String decrypt(String encrypted, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
