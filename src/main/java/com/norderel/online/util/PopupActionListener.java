/*
 * On confirm, copies the owner's selectedText to the clipboard, clears the anchor's gray tint and
 * dismisses the dialog.
 */
package com.norderel.online.util;

import com.norderel.online.view.ConfirmDialog;

class PopupActionListener implements ConfirmDialog.ConfirmListener {
	  PopupActionListener(ClipboardPopup owner) { this.owner = owner; }

	  @Override
	  public void onConfirm() {
	    this.owner.copyToClipboard(this.owner.selectedText);
	    this.owner.anchorView.setBackgroundColor(0);
	    this.owner.popup.dismiss();
	  }

	  final ClipboardPopup owner;
	}
