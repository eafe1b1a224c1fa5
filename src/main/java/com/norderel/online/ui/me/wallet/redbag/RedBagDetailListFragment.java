/*
 * Paged list of red bags, either received or sent, chosen by the is_receive argument; if that
 * argument is missing, initData closes the screen. Loading is driven by PullToRefreshView: a
 * header pull reloads from page 1, and a footer pull requests the current page. Each load goes
 * through one encrypted HttpTask whose responses go to RedBagDetailCallback. Fields such as page,
 * bonusList, bonusAdapter and the total views are package-visible so same-package helpers can
 * update them. RedBagDetailAdapter draws each row by calling back into bindItem, and tapping a row
 * opens a detail screen with that Bonus.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Bonus;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RedBagDetailListFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {
    PullToRefreshView refreshView;
    private ListView listView;
    TextView countView;
    TextView totalView;
    List<Bonus> bonusList;
    BaseListAdapter<Bonus> bonusAdapter;
    String currencySymbol;
    private HttpTask requestTask;
    private ResultCallback responseCallback;
    /**
     * Starts as true but is overwritten from the is_receive argument. It selects the endpoint, the
     * title, the icons and how rows are labelled.
     */
    private boolean isReceive = true;
    /**
     * Sent as nPage. loadBonusList resets it to 1 on a header refresh and leaves it unchanged on a
     * footer refresh.
     */
    int page = 1;

    public static RedBagDetailListFragment newInstance(Bundle bundle) {
        RedBagDetailListFragment fragment = new RedBagDetailListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.red_bag_detail_fragment;
    }

    @Override
    public void initView() {
        this.setDefaultBackground(false);
        this.findView(R.id.v_background).setBackgroundColor(this.context.getResources().getColor(R.color.bg_bag_red));
        this.findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        this.refreshView = (PullToRefreshView) this.findView(R.id.p2rv);
        this.listView = (ListView) this.findView(R.id.lv);
        this.listView.setDividerHeight(0);
        this.listView.setDivider(null);
        this.countView = (TextView) this.findView(R.id.tv_count);
        this.totalView = (TextView) this.findView(R.id.tv_money_total);
    }

    @Override
    public void initData() {
        // Without is_receive the screen is closed at once, none of the list setup below runs, and
        // the adapter stays null.
        if (!this.hasReceiveFlag()) {
            this.onBackPressed();
        } else {
            this.currencySymbol = this.context.getString(R.string.RMB_ICON);
            this.findTextView(R.id.tv_top_bar_title).setText(this.isReceive ? R.string.red_bag_in_put : R.string.red_bag_out_put);
            // The total label is formatted with the stored real name from preferences as its
            // single argument.
            this.findTextView(R.id.tv_total).setText(this.context.getString(this.isReceive ? R.string.red_bag_in_put_total : R.string.red_bag_out_put_total, new Object[]{PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME)}));
            this.bonusList = new ArrayList<>();
            this.bonusAdapter = new RedBagDetailAdapter(this, this.context, this.bonusList, R.layout.item_red_bag_detail);
            this.listView.setAdapter(bonusAdapter);
            // The first load is started through the refresh view rather than by calling
            // loadBonusList directly.
            this.refreshView.startHeaderRefresh();
        }

    }

    @Override
    public void initListener() {
        this.findView(R.id.iv_top_bar_back).setOnClickListener(this);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.refreshView.setOnFooterRefreshListener(this);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                this.onBackPressed();
            default:
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv) {
            Bundle bundle = new Bundle();
            // The position indexes bonusList directly; the chosen Bonus is passed as a
            // Serializable under red_bag_bonus to screen 56.
            bundle.putSerializable("red_bag_bonus", this.bonusList.get(position));
            this.startFragment(56, bundle);
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        this.loadBonusList(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        this.loadBonusList(true);
    }

    /**
     * Returns true only when the arguments contain is_receive, and stores that flag in isReceive.
     * Example: is_receive=false sets isReceive to false and returns true; an empty bundle returns
     * false and leaves isReceive true.
     */
    private boolean hasReceiveFlag() {
        boolean hasFlag = false;
        if (this.arguments != null && this.arguments.containsKey("is_receive")) {
            this.isReceive = this.arguments.getBoolean("is_receive");
            hasFlag = true;
        }

        return hasFlag;
    }

    /**
     * Called by the adapter for each row. Bonus type 1 reads as average and any other type as
     * luck. In received mode the row shows the user's own amount, the sender's name as title and
     * the split type as status. In sent mode it shows the total price, the split type as title,
     * and as status either complete (status 2) or progress as overNumber/number, for example 3/10.
     */
    void bindItem(ViewHolder holder, Bonus bonus) {
        holder.setImageResource(R.id.iv_bag, this.isReceive ? R.drawable.red_packet2 : R.drawable.red_packet1);
        String typeText = this.context.getString(bonus.getnBonusType() == 1 ? R.string.red_bag_average_1 : R.string.red_bag_luck);
        holder.setText(R.id.tv_money, this.isReceive ? this.currencySymbol + bonus.getStrMyPrice() : this.currencySymbol + bonus.getStrPrice());
        holder.setText(R.id.tv_time, DateFormatter.formatRelativeToNow(bonus.getnCreateTime()));
        TextView statusView = (TextView) holder.getView(R.id.tv_status);
        if (this.isReceive) {
            statusView.setText(typeText);
            holder.setText(R.id.tv_title, bonus.getStrRealName());
        } else {
            statusView.setText(bonus.getnStatus() == 2 ? this.context.getString(R.string.red_bag_complete) : this.context.getString(R.string.red_bag_ing, new Object[]{bonus.getnOverNumber() + "/" + bonus.getnNumber()}));
            holder.setText(R.id.tv_title, typeText);
        }

    }

    /**
     * One callback is reused across loads. Any earlier request held in requestTask is cancelled
     * before it is replaced.
     */
    private void loadBonusList(boolean loadMore) {
        if (this.responseCallback == null) {
            this.responseCallback = new RedBagDetailCallback(this);
        }

        // A header refresh goes back to page 1 and turns load-more back on; a footer refresh
        // leaves both as they are.
        if (!loadMore) {
            this.page = 1;
            this.refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        // TreeMap keeps the parameters in key order, so nPage comes before nPageSize; the page
        // size is taken from OnLineApp.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("nPage", String.valueOf(this.page));
        map.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        if (this.requestTask != null) {
            this.requestTask.cancel();
        }

        // The endpoint follows isReceive, giving the received list when true and the sent list
        // when false; the request type is ENCRYPT.
        this.requestTask = (new HttpTask(this.context)).setRequestType(HttpTask.RequestType.ENCRYPT).setPath(this.isReceive ? "Bonus/myreceiverbonuslist" : "Bonus/mysendbonuslist").setParams(map);
        this.requestTask.setListener(this.responseCallback);
        this.requestTask.execute();
    }

    @Override
    public void release() {
        this.refreshView = null;
        this.listView = null;
        this.countView = null;
        this.totalView = null;
        this.bonusList = null;
        this.bonusAdapter = null;
        this.currencySymbol = null;
        // A pending list request is cancelled before its reference is cleared.
        if (this.requestTask != null) {
            this.requestTask.cancel();
        }

        this.requestTask = null;
        this.responseCallback = null;
    }
}
