/*
 * Confirmation callback in two forms: a plain confirm, or one carrying text.
 */
package com.norderel.online.rongim.listener;

public interface TextCallback {
    void onConfirm();

    void onConfirmWithText(String text);
}
