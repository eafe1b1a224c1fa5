package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's error of a request; the app reads its message. */
public class UiError {
    public String errorMessage;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorMessage = errorMessage;
    }
}
