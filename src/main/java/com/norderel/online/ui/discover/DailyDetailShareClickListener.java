/*
 * Handles taps on the share dialog's targets. It builds one share text, closes the dialog, then
 * sends the text to the tapped target with the dream id, or 0 when there is no dream.
 */
package com.norderel.online.ui.discover;

import android.view.View;

import com.norderel.online.R;
import com.norderel.online.util.thirdparty.ShareHelper;

class DailyDetailShareClickListener implements View.OnClickListener {
    final DailyDetailFragment fragment;

    DailyDetailShareClickListener(final DailyDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        final String diaryText = "分享一篇日记\n今天的收获：" + this.fragment.gainText;
        String shareText;
        // A dream whose id is non-zero wins; otherwise the diary text with gainText is shared. A
        // dream with id 0 also falls back to the diary text.
        if (this.fragment.dream == null || this.fragment.dream.getnDreamID() == 0) {
            shareText = diaryText;
        } else {
            shareText = "分享一个梦想\n《" + this.fragment.dream.getStrDreamName() + "》";
        }
        // Set before dismissing, so anything that reacts to the dismissal can already see that a
        // share target was picked.
        this.fragment.dismissPending = true;
        this.fragment.shareDialog.dismiss();
        switch (view.getId()) {
            case R.id.tv_wxfriend: {
                // The social targets all get the dream id; the null checks are written in
                // different orders but give the same result.
                ShareHelper.getInstance2(this.fragment.getActivity(), (this.fragment.dream != null) ? this.fragment.dream.getnDreamID() : 0).setContent(shareText).setShareType(ShareHelper.TYPE_WECHAT_FRIEND).share2(this.fragment.progressDialog);
                break;
            }
            case R.id.tv_wxcircle: {
                ShareHelper.getInstance2(this.fragment.getActivity(), (this.fragment.dream == null) ? 0 : this.fragment.dream.getnDreamID()).setContent(shareText).setShareType(ShareHelper.TYPE_WECHAT_TIMELINE).share2(this.fragment.progressDialog);
                break;
            }
            case R.id.tv_qq: {
                ShareHelper.getInstance2(this.fragment.getActivity(), (this.fragment.dream != null) ? this.fragment.dream.getnDreamID() : 0).setContent(shareText).setShareType(ShareHelper.TYPE_QQ).share2(this.fragment.progressDialog);
                break;
            }
            case R.id.tv_weibo: {
                ShareHelper.getInstance2(this.fragment.getActivity(), (this.fragment.dream != null) ? this.fragment.dream.getnDreamID() : 0).setContent(shareText).setShareType(ShareHelper.TYPE_WEIBO).share2(this.fragment.progressDialog);
                break;
            }
            case R.id.tv_more: {
                // The "more" option hands the plain text to the system share sheet, with no dream
                // id and no progress dialog.
                ShareHelper.shareSystem(this.fragment.hostActivity, shareText);
                break;
            }
        }
    }
}
