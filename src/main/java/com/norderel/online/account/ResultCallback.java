/*
 * Callback pair used by the account classes: onSuccess carries no data, onResult carries the
 * parsed server Result.
 */
package com.norderel.online.account;

import com.norderel.online.model.Result;

/**
 * description：结果回掉
 */
public interface ResultCallback {
    public void onSuccess();
    public void onResult(Result result);
}
