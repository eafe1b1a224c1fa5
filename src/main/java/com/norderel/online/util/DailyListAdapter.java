package com.norderel.online.util;

import android.content.Context;

import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Daily;

import java.util.List;

/**
 * Diary rows, each bound by DailyViewHelper.bindDaily. showComments is also what the avatar and
 * name listeners get as their flag.
 */
final class DailyListAdapter extends CommonAdapter<Daily> {
    final BaseFragment fragment;
    final String title;
    final boolean showComments;
    final boolean showUserInfo;

    /**
     * dailyList is the same list as data (DailyViewHelper passes it twice).
     */
    DailyListAdapter(Context context, List<Daily> data, int layoutId, BaseFragment fragment, String title,
                     List<Daily> dailyList, boolean showComments, boolean showUserInfo) {
        super(context, data, layoutId);
        this.fragment = fragment;
        this.title = title;
        this.showComments = showComments;
        this.showUserInfo = showUserInfo;
    }

    @Override
    public void convert(ViewHolder holder, Daily daily, int position) {
        DailyViewHelper.bindDaily(fragment, title, holder, daily, showComments, showUserInfo, showComments);
    }
}
