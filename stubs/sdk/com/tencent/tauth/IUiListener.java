package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's answer listener: a completed request, an error, a cancel. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
