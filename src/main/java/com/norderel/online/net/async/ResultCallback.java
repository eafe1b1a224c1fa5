/*
 * Receives a Result; HttpTask delivers cached, network and failure results through it.
 */
package com.norderel.online.net.async;

import com.norderel.online.model.Result;

public interface ResultCallback {
    public void onResult(Result result);
}
