/*
 * Shows one dream's diary entries as a list that pages in more as the user pulls, using the dream
 * found in the fragment arguments. onCreateView inflates the layout and calls onLoad, which finds
 * the views and wires the listeners through onRelease. onActivityCreated then calls onRefresh,
 * which registers three registry listeners, builds the adapter over dailyList and starts a header
 * refresh. Header and footer pulls both go through requestList; the header pull restarts at page
 * 1, and the footer pull sends the current page. Tapping an entry opens a sub-screen for that
 * entry, and releaseResources undoes the registrations and cancels any pending request.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Dream;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.event.IndexRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 梦想日记列表页
 *
 */
public class DreamDailyListFragment extends SubBasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks,
		PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

	/**
	 * onLoad has to run before the view is returned, because onRefresh and the pull callbacks use
	 * the listView and refreshView fields that it sets.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.common_lv_sub_fragment, container,
				false);
		onLoad();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// onRefresh runs before the super call, so the adapter is in place and the first load has
		// started before the base class finishes its own setup.
		onRefresh();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onLoad() {
		rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		((TextView) rootView.findViewById(R.id.tv_top_bar_title))
				.setText(R.string.daily);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
		listView = (ListView) rootView.findViewById(R.id.lv);
		listView.setDividerHeight(0);
		onRelease();
	}

	@Override
	public void onRefresh() {
		dream = BundleArgs.getDreamArg(arguments);
		// With no dream argument the screen closes straight away, and no listeners, adapter or
		// first load are set up.
		if (dream == null) {
			onBackPressed();
		} else {
			// Each pass builds a fresh empty list and adapter, so an earlier page set is dropped,
			// not merged.
			registerListeners();
			dailyList = new ArrayList<Daily>();
			dailyAdapter = DailyViewHelper.newDailyAdapter(this,
					dream.getStrDreamName(), dailyList, true, true);
			listView.setAdapter(dailyAdapter);
			// The header refresh reaches onHeaderRefresh, which requests page 1.
			refreshView.startHeaderRefresh();
		}
	}

	@Override
	public void onRelease() {
		rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView.setOnItemClickListener(this);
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
	public void onFooterRefresh(PullToRefreshView view) {
		requestList(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestList(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv:
			Bundle bundle = new Bundle();
			// The position indexes dailyList directly, which holds because the adapter was built
			// over this same list.
			Daily daily = dailyList.get(position);
			bundle.putSerializable("dream", dream);
			bundle.putSerializable("daily", daily);
			bundle.putInt("daily_type", 65469490);
			// The screen receives the dream and the tapped entry, and the daily_type value is
			// passed through unchanged.
			startSubActivity(25, bundle);
			break;
		}
	}

	/**
	 * 获取日记列表。
	 */
	private void requestList(boolean isFooter) {
		// A new callback is made for each request and holds this fragment.
		DreamDailyResultCallback resultCallback = new DreamDailyResultCallback(
				this);
		// A header pull restarts at page 1 and re-enables footer loading. A footer pull sends the
		// page the result callback moved on to.
		if (!isFooter) {
			page = 1;
			refreshView.setEnablePullLoadMoreDataStatus(true);
		}
		// The parameters go in a TreeMap, so they are kept in key order, for example nDreamID,
		// nPage, nPageSize, with the page size taken from the app setting.
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("nPage", String.valueOf(page));
		paramMap.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
		paramMap.put("nDreamID", String.valueOf(dream.getnDreamID()));

		if (requestTask != null) {
			// Cancelling the earlier task means only one list request is tracked at a time, so a
			// fast second pull replaces the first.
			requestTask.cancel();
		}
		requestTask = new HttpTask(hostActivity)
				.setRequestType(HttpTask.RequestType.NO_ENCRYPT)
				.setPath("Diary/getdiarylist").setParams(paramMap);
		requestTask.setListener(resultCallback);
		requestTask.execute();
	}

	/**
	 * The three listeners are kept in fields because releaseResources must remove the same
	 * instances from the same registries.
	 */
	private void registerListeners() {
		dataListener = new DreamDailyPraiseListener(this);
		netListener = new DailyCommentCountUpdater(this);
		stateListener = new DailyUserNotifier(this);
		QueueRegistry.getInstance().addListener(stateListener);
		PairRegistry.getInstance().addListener(dataListener);
		IndexRegistry.getInstance().addListener(netListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void releaseResources() {
		// The listeners are taken out of the singleton registries before their fields are cleared,
		// so the registries keep no link to this fragment after release.
		PairRegistry.getInstance().removeListener(dataListener);
		IndexRegistry.getInstance().removeListener(netListener);
		QueueRegistry.getInstance().removeListener(stateListener);
		stateListener = null;
		dataListener = null;
		netListener = null;

		if (requestTask != null) {
			requestTask.cancel();
		}
		requestTask = null;
		refreshView = null;
		listView = null;
		dailyList = null;
		dailyAdapter = null;
		dream = null;
	}

	public static DreamDailyListFragment newInstance(Bundle args) {
		DreamDailyListFragment fragment = new DreamDailyListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private HttpTask requestTask;
	private ChangeListener dataListener;
	private IntListener netListener;
	private IntListener stateListener;
	/**
	 * The page counter starts at 1, and every header refresh sets it back to 1.
	 */
	int page = 1;
	private Dream dream;
	private ListView listView;
	PullToRefreshView refreshView;
	CommonAdapter<Daily> dailyAdapter;
	List<Daily> dailyList;
}
