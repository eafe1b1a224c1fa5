/*
 * Asks the user, through a confirm dialog, whether to copy a selected text, and copies it to the
 * system clipboard as plain text on confirmation. While the dialog is open, the anchor view is
 * tinted gray. The two-argument constructor wires in PopupActionListener and PopupDismissListener,
 * which read selectedText, anchorView and popup directly. The one-argument constructor leaves
 * anchorView and popup null, so only copyToClipboard can be used on such an instance.
 */
package com.norderel.online.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.view.ConfirmDialog;

public class ClipboardPopup
{
  private Context context;
  View anchorView;
  ConfirmDialog popup;
  String selectedText;

  public ClipboardPopup(Context context, View anchor)
  {
    this.context = context;
    this.anchorView = anchor;
    this.popup = new ConfirmDialog(context, new PopupActionListener(this));
    this.popup.setOnDismissListener(new PopupDismissListener(this));
  }

  public ClipboardPopup(Context context2) {
    this.context=context2;
	}

  public void showCopyNotice(String text)
  {
    if (!TextUtils.isEmpty(text)) {
      this.anchorView.setBackgroundColor(this.context.getResources().getColor(R.color.bg_banner_gray));
      // Kept in a field because PopupActionListener copies this value later, when the user
      // confirms.
      this.selectedText = text;
      this.popup.showMessage(this.context.getString(R.string.notice_is_copy_selected_text));
    }
  }

  public void copyToClipboard(String text)
  {
    if (!TextUtils.isEmpty(text)) {
      ClipboardManager clipboard = (ClipboardManager)this.context.getSystemService(Context.CLIPBOARD_SERVICE);
      // The clip label is the app's package name. Empty or null text skips the clipboard entirely.
      ClipData clip = ClipData.newPlainText(this.context.getPackageName(), text);
      clipboard.setPrimaryClip(clip);
    }
  }

  public static abstract interface CopyCallback
  {
    public abstract void onCopy();
  }
}
