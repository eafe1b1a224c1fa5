/*
 * Handles a tap on the current-folder label. Once the scan has created the popup, it shows the
 * popup below the R.id.id_bottom_ly view with its animation and dims the window to 0.3 alpha,
 * which PopupDismissListener resets to 1.0. Before the scan finishes, the tap does nothing.
 */
package com.norderel.online.util.picselector;

import android.view.View;
import android.view.WindowManager;

import com.norderel.online.R;

class PopupOpenListener implements View.OnClickListener {
    final PicSelectorActivity activity;

    PopupOpenListener(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dirPopup != null) {
            activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
            activity.dirPopup.showAsDropDown(activity.findViewById(R.id.id_bottom_ly), 0, 0);

            // 设置背景颜色变暗
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = .3f;
            activity.getWindow().setAttributes(lp);
        }
    }
}
