/*
 * When the user cancels the edit-auth-name dialog, cancels the fragment's HTTP task if one exists;
 * with a null task nothing happens.
 */
package com.norderel.online.ui.me.wallet;

import android.content.DialogInterface;

class EditAuthNameCancelListener implements DialogInterface.OnCancelListener {

	final EditAuthNameFragment fragment;

	EditAuthNameCancelListener(EditAuthNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (fragment.httpTask != null) {
			fragment.httpTask.cancel();
		}
	}
}
