package com.norderel.online.ui.main.publish;

import android.content.DialogInterface;

/**
 * Routes dialog cancellation, such as a back press or an outside touch, to the fragment's
 * onLoadingCancelled.
 */
final class TinyCreateCancelListener implements DialogInterface.OnCancelListener {
    private final PublishTinyCreateFragment fragment;

    private TinyCreateCancelListener(PublishTinyCreateFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener create(PublishTinyCreateFragment fragment) {
        return new TinyCreateCancelListener(fragment);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.onLoadingCancelled(dialogInterface);
    }
}
