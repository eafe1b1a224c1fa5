package com.norderel.online.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Daily;

/**
 * Likes a diary, or takes the like back, once logged in. The list itself is updated by the
 * diary-like registry after the server answers.
 */
final class LikeClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final Context context;
    final Daily daily;
    final ViewHolder holder;

    LikeClickListener(BaseFragment fragment, Context context, Daily daily, ViewHolder holder) {
        this.fragment = fragment;
        this.context = context;
        this.daily = daily;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (OnLineApp.ensureLoggedIn(fragment.getActivity())) {
            DailyViewHelper.pulse((ImageView) holder.findView(R.id.iv_like));
            AccountApi.showOptionDialog(context, daily.getnDiaryid(), daily.getnIsPraise() == 1 ? 0 : 1);
        }
    }
}
