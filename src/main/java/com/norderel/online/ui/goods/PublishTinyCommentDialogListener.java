package com.norderel.online.ui.goods;

import com.norderel.online.view.prompt.ConfirmDialogListener;

/**
 * Calls fragment.onDialogConfirm when the user confirms the dialog it is attached to.
 */
final class PublishTinyCommentDialogListener implements ConfirmDialogListener {
	private final PublishTinyCommentFragment fragment;

	private PublishTinyCommentDialogListener(PublishTinyCommentFragment fragment) {
		this.fragment = fragment;
	}

	public static ConfirmDialogListener create(PublishTinyCommentFragment fragment) {
		return new PublishTinyCommentDialogListener(fragment);
	}

	@Override
	public void onConfirm() {
		fragment.onDialogConfirm();
	}
}
