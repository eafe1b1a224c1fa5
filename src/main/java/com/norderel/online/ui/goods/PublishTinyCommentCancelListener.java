/*
 * Passes a dialog cancel, together with the cancelled dialog, to the fragment's onDialogCancel.
 * Instances come only from create, because the constructor is private.
 */
package com.norderel.online.ui.goods;

import android.content.DialogInterface;

final class PublishTinyCommentCancelListener implements DialogInterface.OnCancelListener {
	private final PublishTinyCommentFragment fragment;

	private PublishTinyCommentCancelListener(PublishTinyCommentFragment fragment) {
		this.fragment = fragment;
	}

	public static DialogInterface.OnCancelListener create(PublishTinyCommentFragment fragment) {
		return new PublishTinyCommentCancelListener(fragment);
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		fragment.onDialogCancel(dialog);
	}
}
