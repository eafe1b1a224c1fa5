package com.norderel.online.util.crypto;

/**
 * The recharge amount's name for {@link CipherUtil#encrypt(String, String)}: one function.
 */
public class Encoder extends CipherUtil {
}
