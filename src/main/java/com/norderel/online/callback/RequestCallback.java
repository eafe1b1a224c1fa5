package com.norderel.online.callback;

import com.norderel.online.account.ResultCallback;

/**
 * A ResultCallback for a request: onResult gets the server's answer.
 */
public interface RequestCallback extends ResultCallback {
}
