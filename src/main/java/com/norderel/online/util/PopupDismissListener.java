/*
 * Resets the anchor view to a transparent background whenever the dialog is dismissed, confirmed
 * or not, undoing showCopyNotice's gray tint.
 */
package com.norderel.online.util;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
	  PopupDismissListener(ClipboardPopup owner) { this.owner = owner; }

	  @Override
	  public void onDismiss(DialogInterface dialog) {
	    this.owner.anchorView.setBackgroundColor(0);
	  }

	  final ClipboardPopup owner;
	}
