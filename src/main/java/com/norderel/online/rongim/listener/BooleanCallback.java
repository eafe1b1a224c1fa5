/*
 * Callback that receives one boolean result from an operation.
 */
package com.norderel.online.rongim.listener;

public interface BooleanCallback {

    void onResult(boolean result);
}
