/*
 * List adapter for Bonus rows that has no binding logic of its own: each row's holder and item go
 * to RedBagDetailListFragment.bindItem.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.content.Context;

import com.norderel.online.model.Bonus;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;

import java.util.List;

class RedBagDetailAdapter extends BaseListAdapter<Bonus> {

    final RedBagDetailListFragment fragment;

    RedBagDetailAdapter(RedBagDetailListFragment fragment, Context context, List<Bonus> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(int position, ViewHolder holder, Bonus bonus) {
        // The position is dropped, so the fragment binds each row from the Bonus alone.
        fragment.bindItem(holder, bonus);
    }
}
