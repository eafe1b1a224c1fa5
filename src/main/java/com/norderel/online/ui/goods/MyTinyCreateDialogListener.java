package com.norderel.online.ui.goods;

import com.norderel.online.view.ConfirmDialog.ConfirmListener;

/**
 * Calls MyTinyCreateFragment.onDeleteConfirmed when the user confirms the dialog it is attached to.
 */
final class MyTinyCreateDialogListener implements ConfirmListener {
	private final MyTinyCreateFragment fragment;

	private MyTinyCreateDialogListener(MyTinyCreateFragment fragment){
		this.fragment = fragment;
	}

	public static ConfirmListener create(MyTinyCreateFragment fragment) {
		return new MyTinyCreateDialogListener(fragment);
	}

	@Override
	public void onConfirm() {
		fragment.onDeleteConfirmed();
	}
}
