/*
 * Paged list of wallet records with pull-to-refresh. A header pull reloads from page 1, and a
 * footer pull requests the current value of page. Both build one HTTP task whose reply goes to
 * WalletRecordCallback. That callback fills the shared records list, advances page and turns off
 * load-more after the last page. refreshView, records, adapter and page are package-private so the
 * callback can reach them.
 */
package com.norderel.online.ui.me.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Record;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WalletDetailFragment extends MvcFragment implements
		View.OnClickListener, PullToRefreshView.HeaderRefreshListener,
		PullToRefreshView.FooterRefreshListener {

	PullToRefreshView refreshView;

	private ListView listView;

	List<Record> records;
	BaseListAdapter<Record> adapter;

	private HttpTask httpTask;
	private ResultCallback loadCallback;

	/**
	 * Next page to request, counted from 1; WalletRecordCallback increments it after each
	 * successful reply.
	 */
	int page = 1;

	public static WalletDetailFragment newInstance(Bundle arguments) {
		WalletDetailFragment fragment = new WalletDetailFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_lv_sub_fragment;
	}

	@Override
	public void initViews() {
		findTextView(R.id.tv_top_bar_title).setText(R.string.small_money_detail);
		findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		listView = (ListView) findView(R.id.lv);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setBackgroundColor(context.getResources().getColor(
				R.color.white));

		refreshView = (PullToRefreshView) findView(R.id.p2rv);
	}

	@Override
	public void initData() {
		records = new ArrayList<Record>();
		adapter = new WalletRecordAdapter(this, context, records,R.layout.item_wallet_detail);
		listView.setAdapter(adapter);

		refreshView.startHeaderRefresh();
	}

	@Override
	public void bindListeners() {
		findView(R.id.iv_top_bar_back).setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			onBackPressed();
			break;
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadRecords(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadRecords(true);
	}

	private void loadRecords(boolean isLoadMore) {
		// A single callback is created once and reused for every page request.
		if (loadCallback == null) {
			loadCallback = new WalletRecordCallback(this);
		}
		// Cancels the previous request before starting a new one, so only the newest task stays in
		// httpTask.
		if (httpTask != null) {
			httpTask.cancel();
		}
		// A header refresh turns load-more back on and restarts at page 1. Load-more keeps page as
		// the callback left it, for example 3 after two pages have loaded.
		if (!isLoadMore) {
			refreshView.setEnablePullLoadMoreDataStatus(true);
			page = 1;
		}

		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("nPage", String.valueOf(page));
		params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));

		// Page number and page size travel in the encrypted request, sorted by key through the
		// TreeMap.
		httpTask = new HttpTask(context).setPath("Pay/getrecordlist").setParams(params).setRequestType(HttpTask.RequestType.ENCRYPT);
		httpTask.setListener(loadCallback);
		httpTask.execute();
	}

	@Override
	public void release() {
		records = null;
		listView = null;
		refreshView = null;
		adapter = null;
		if (httpTask != null) {
			httpTask.cancel();
		}
		httpTask = null;
		loadCallback = null;
	}
}
