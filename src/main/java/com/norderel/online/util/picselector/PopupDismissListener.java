/*
 * Restores full window opacity when the folder popup closes, undoing the 0.3 alpha set by
 * PopupOpenListener. showDirPopup attaches it.
 */
package com.norderel.online.util.picselector;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PicSelectorActivity activity;

    PopupDismissListener(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // 设置背景颜色变亮
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
