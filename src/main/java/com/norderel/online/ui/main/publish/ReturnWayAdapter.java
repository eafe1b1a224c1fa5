/*
 * Adapter for the return-way list of the wish-goods form. Each row shows four label and value
 * pairs chosen by the item's nType, with the three suffix strings given at construction appended
 * to the numbers. The delete icon removes the item from the fragment's returnWayList, then
 * refreshes the list's adapter, the financing total and the stock option.
 */
package com.norderel.online.ui.main.publish;

import android.content.Context;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.ReturnWay;

import java.util.List;

/**
 * 摘星——好货想买——分红回报——适配器
 */
class ReturnWayAdapter extends CommonAdapter<ReturnWay> {
    /**
     * goodsName, priceText and contentText are appended as text after the numbers shown in each
     * row.
     */
    final String goodsName;
    final String priceText;
    final String contentText;

    final PublishDreamFragment fragment;

    ReturnWayAdapter(PublishDreamFragment fragment, Context context, List list, int itemLayoutId, String goodsName, String priceText, String contentText) {
        super(context, list, itemLayoutId);
        this.fragment = fragment;
        this.goodsName = goodsName;
        this.priceText = priceText;
        this.contentText = contentText;
    }

    @Override
    public void convert(ViewHolder holder, final ReturnWay item, final int position) {
        // These defaults match type 1, so a type other than 1, 2 or 3 shows entity labels with
        // empty count values.
        int nameId = R.string.return_entity;
        int priceId = R.string.return_single_value;
        int countId = R.string.return_entity_financing;

        String nameContent = item.getStrName();
        String priceContent = item.getnInvestment() + goodsName;
        String countContent = "";
        String countContent2 = "";

        switch (item.getnType()) {
            case 1:
                nameId = R.string.return_entity;
                priceId = R.string.return_single_value;
                countId = R.string.return_entity_financing;
                // The count is the amount divided by the investment, e.g. 1000 over 100 gives 10,
                // followed by priceText.
                countContent = item.getnAmount() / item.getnInvestment() + priceText;
                countContent2 = item.getnAmount() + contentText;
                break;
            case 2:
                nameId = R.string.return_stock;
                priceId = R.string.return_single_value;
                countId = R.string.return_stock_financing;
                nameContent = item.getStrName();
                countContent = item.getnAmount() / item.getnInvestment() + priceText;
                countContent2 = item.getnAmount() + contentText;
                break;
            case 3:
                // Type 3 names its row from a resource and shows the investment with contentText;
                // row three is hidden for it below.
                nameId = R.string.return_nothing;
                priceId = R.string.return_least;
                countId = R.string.return_target_financing;
                nameContent = "" + fragment.hostActivity.getString(R.string.return_nothing_name);
                priceContent = item.getnInvestment() + contentText;
                countContent2 = item.getnAmount() + contentText;
                break;
        }

        holder.setText2(R.id.tv_one, fragment.hostActivity.getString(nameId) + ":");
        holder.setText2(R.id.tv_two, fragment.hostActivity.getString(priceId) + ":");
        holder.setText2(R.id.tv_three, fragment.hostActivity.getString(R.string.return_count) + ":");
        holder.setText2(R.id.tv_four, fragment.hostActivity.getString(countId) + ":");

        holder.setText2(R.id.tv_one_detail, nameContent);
        holder.setText2(R.id.tv_two_detail, priceContent);
        holder.setText2(R.id.tv_three_detail, countContent);
        holder.setText2(R.id.tv_four_detail, countContent2);
        holder.setVisibility2(R.id.rl_three, item.getnType() != 3 ? View.VISIBLE : View.GONE);

        View deleteView = holder.findView(R.id.iv_delete);
        // Deletion is hidden while editing an entry with a supportCount above 0.
        deleteView.setVisibility(fragment.editMode && fragment.supportCount > 0 ? View.GONE : View.VISIBLE);
        // 点击后移除列表
        deleteView.setOnClickListener(ReturnWayClickListener.create(this, item));
    }

    /**
     * The item is removed from the fragment's list, then the adapter is notified and the financing
     * total and stock option are recomputed.
     */
    final void removeWay(ReturnWay item, View view) {
        fragment.returnWayList.remove(item);
        fragment.returnWayAdapter.notifyDataSetChanged();
        fragment.updateFinancingTotal();
        fragment.updateStockOption();
    }
}
