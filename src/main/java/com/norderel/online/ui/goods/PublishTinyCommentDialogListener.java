package com.norderel.online.ui.goods;

import com.norderel.online.view.ActionDialog.ConfirmDialogListener;

/**
 * Calls fragment.openPicker when the add-picture cell of the dialog it is attached to is tapped.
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
	public void onAddPicClicked() {
		fragment.openPicker();
	}
}
