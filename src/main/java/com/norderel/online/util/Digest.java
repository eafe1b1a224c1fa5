package com.norderel.online.util;

import com.norderel.online.util.crypto.HashUtil;

/**
 * The login's name for {@link HashUtil#hash(String)}: the login hash and the sign key both hash
 * salt + password, so it is one function.
 */
public class Digest extends HashUtil {
}
