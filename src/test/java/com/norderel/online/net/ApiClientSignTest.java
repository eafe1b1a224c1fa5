/*
 * Recomputes with the JDK's MD5 and AES what ApiClient produces from its static session. The sign
 * key is Base64 of AES/ECB/PKCS5 over the core token, with MD5(salt + account) as the key source.
 * strHash is the MD5 hex of tokenId + signKey + T + userId + the sorted, form-encoded, non-empty
 * parameters. Each test ends by clearing the session, because it is shared static state.
 */
package com.norderel.online.net;

import com.norderel.online.util.Digest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The signature and the crypto the server recomputes (GUIDE), checked against the JDK. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientSignTest {

    @After
    public void clearSession() {
        // Clears the static session set below so that later tests start without it.
        ApiClient.clearSession();
    }

    @Test
    public void signsRequestsWithTheSharedHashAndCipher() throws Exception {
        ApiClient.setSalt("s4lt");
        ApiClient.setAccount("pass123");
        ApiClient.setCoreToken("core-token");
        ApiClient.setTokenId("7");
        ApiClient.setUserId("42");
        // There is no sign key before signing; afterwards getSignKey must equal the key derived at
        // 193.
        ApiClient.setSignKey(null);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("strContent", "a b~");
        params.put("nDreamID", "5");
        // The empty value does not appear in the expected query string at 196, so empty parameters
        // are left out of the hash. In TreeMap order nDreamID comes before strContent, and "a b~"
        // is form-encoded as "a+b%7E".
        params.put("strEmpty", "");

        TreeMap<String, String> signed = ApiClient.addSignature(params);

        String signKey = Base64.getEncoder().encodeToString(
                cipher(Cipher.ENCRYPT_MODE, md5Hex("s4lt" + "pass123")).doFinal(utf8("core-token")));
        assertEquals(signKey, ApiClient.getSignKey());
        assertEquals(md5Hex("7" + signKey + signed.get("T") + "42" + "nDreamID=5&strContent=a+b%7E"),
                signed.get("strHash"));
        assertEquals("7", signed.get("nTokenID"));

        // the login hash and the cipher of amounts and pay passwords
        assertEquals(md5Hex("密码pw"), Digest.hash("密码pw"));
        String amount = "12.50 元 " + "0123456789".repeat(8);
        String encrypted = ApiClient.encrypt(amount, "sign");
        assertFalse(encrypted.contains("\n"));
        assertEquals(amount, new String(cipher(Cipher.DECRYPT_MODE, "sign")
                .doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The 16-byte MD5 of the key string becomes an AES-128 key.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(utf8(key)), "AES"));
        return cipher;
    }

    private static String md5Hex(String text) throws Exception {
        // BigInteger(1, ...) reads the digest as a positive number, and %032x pads it back to 32
        // hex digits, keeping leading zeros (a first byte of 0x0f stays "0f").
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(utf8(text))));
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
