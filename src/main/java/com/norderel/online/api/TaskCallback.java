package com.norderel.online.api;

import com.norderel.online.account.ResultCallback;

/**
 * A ResultCallback for a submit task: onResult gets the server's answer.
 */
public interface TaskCallback extends ResultCallback {
}
