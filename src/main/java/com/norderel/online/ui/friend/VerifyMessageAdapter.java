/*
 * Adapter for the friend-verification list that keeps no binding code of its own; each row's
 * ViewHolder and VerifyMessage go to the fragment's bindItem, so row layout changes belong in the
 * fragment.
 */
package com.norderel.online.ui.friend;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.VerifyMessage;

import java.util.List;

/**
 * 好友验证列表Adapter
 *
 */
class VerifyMessageAdapter extends CommonAdapter<VerifyMessage> {

    final VerifyMessageFragment fragment;

    VerifyMessageAdapter(VerifyMessageFragment fragment, Context context, List<VerifyMessage> data, int layoutRes) {
        super(context, data, layoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, VerifyMessage item, int position) {
        // 绑定显示数据
        fragment.bindItem(holder, item);
    }

}
