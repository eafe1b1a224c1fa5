package com.norderel.online.account;

/**
 * A ResultCallback for the login screens: onSuccess after a login, onResult with each Result.
 */
public interface AccountCallback extends ResultCallback {
}
