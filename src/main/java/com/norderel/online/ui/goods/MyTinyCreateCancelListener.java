package com.norderel.online.ui.goods;

import android.content.DialogInterface;

/**
 * Forwards a dialog cancel to MyTinyCreateFragment.cancelRequests, passing along the dialog that
 * was cancelled.
 */
final class MyTinyCreateCancelListener implements DialogInterface.OnCancelListener {
	private final MyTinyCreateFragment fragment;

	private MyTinyCreateCancelListener(MyTinyCreateFragment fragment){
		this.fragment = fragment;
	}

	public static DialogInterface.OnCancelListener create(MyTinyCreateFragment fragment) {
		return new MyTinyCreateCancelListener(fragment);
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		fragment.cancelRequests(dialog);
	}
}
