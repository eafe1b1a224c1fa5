/*
 * Adapts a list of Bank items for a list view; binding each row is handed back to the owning
 * OutputMoneyFragment, so the row layout logic lives in the fragment and not in the adapter.
 */
package com.norderel.online.ui.me.wallet;

import android.content.Context;

import com.norderel.online.model.Bank;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;

import java.util.List;

class BankListAdapter extends BaseListAdapter<Bank> {
    final OutputMoneyFragment fragment;

    BankListAdapter(OutputMoneyFragment OutputMoneyFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        fragment = OutputMoneyFragment;
    }

    @Override
    public void bindItem(int position, ViewHolder holder, Bank bank) {
        fragment.bindBankItem(holder, bank);
    }
}
