package com.norderel.online.account;

/**
 * A ResultCallback under the name the publish screens use.
 */
public interface ResultListener extends ResultCallback {
}
