/*
 * Lists the friends passed in under "check_attention_list", with no search box and no pull refresh
 * or load more. onCreateView inflates the layout and calls onLoad, which sets up the views and,
 * through onRelease, binds the click listeners. onActivityCreated then calls onRefresh, which
 * checks the arguments, registers a QueueRegistry callback and attaches the adapter. Tapping a row
 * opens that friend's detail page. releaseResources unregisters the callback and drops the
 * references.
 */
package com.norderel.online.ui.dream;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;
import com.norderel.online.ui.friend.FriendDetailFragment;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

/**
 * The rows come only from the arguments; nothing here loads them from the network.
 */
public class CheckAttentionFragment extends SubBasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		LifecycleCallbacks {
	
	public static CheckAttentionFragment newInstance(Bundle bundle) {
		CheckAttentionFragment fragment = new CheckAttentionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_fragment, container, false);
		// onLoad also binds the listeners, so views and listeners are ready before
		// onActivityCreated.
		onLoad();
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs before super.onActivityCreated; listView already exists because onCreateView called
		// onLoad.
		onRefresh();
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onLoad() {
		((TextView) rootView.findViewById(R.id.tv_top_bar_title))
				.setText(R.string.dream_check_attention);
		rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		
		// 不需要关键字搜索
		rootView.findViewById(R.id.ll_search).setVisibility(View.GONE);
		
		// 全部禁止头脚刷新
		PullToRefreshView refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.p2rv);
		// Both pull directions are turned off because the list is fixed and cannot be reloaded.
		refreshView.setEnablePullLoadMoreDataStatus(false);
		refreshView.setEnablePullTorefresh(false);
		
		listView = (ListView) rootView.findViewById(R.id.lv);
		
		// onRelease binds the back button and row click listeners, despite its name.
		onRelease();
	}
	
	@Override
	public void onRefresh() {
		// 无传递参数或没有内容直接退出
		if (!hasFriendList()) {
			// With no usable list the page is left, and neither the callback nor the adapter is
			// set up.
			onBackPressed();
		} else {
			// The callback is registered only after a list is found, and releaseResources
			// unregisters it.
			registerListener();
			friendAdapter = new CheckAttentionAdapter(this, hostActivity,
					friendList, R.layout.item_search_friend);
			listView.setAdapter(friendAdapter);
		}
	}
	
	/**
	 * True only when the arguments hold a non-null List under "check_attention_list"; friendList
	 * is set only in that case. Otherwise onRefresh leaves the page.
	 */
	private boolean hasFriendList() {
		if (arguments == null) {
			return false;
		}
		
		// 获取bundle中Friend列表数据错误退出
		if (!arguments.containsKey("check_attention_list")) {
			return false;
		}
		
		Serializable serializable = arguments
				.getSerializable("check_attention_list");
		if (serializable == null) {
			return false;
		}
		
		// Only the container type is checked here; its elements are then used as Friend.
		if (serializable instanceof List<?>) {
			friendList = (List<Friend>) serializable;
			return true;
		}
		
		return false;
	}
	
	@Override
	public void onRelease() {
		// 标题栏
		rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
		
		// 列表事件
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			// 标题栏返回按钮
			onBackPressed();
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv:
			// The friend at the tapped position is handed straight to the detail page.
			FriendDetailFragment.start(hostActivity, friendList.get(position));
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * The row title shows the remark for the friend id, or the real name when there is no remark;
	 * the avatar loads from the friend's avatar string.
	 */
	void bindFriendItem(ViewHolder holder, Friend item) {
		holder.setText(R.id.title, PrefsUtil
				.getRemarkOrDefault(item.getnFriendID(), item.getStrRealName()));
		SimpleDraweeView sdv = (SimpleDraweeView) holder.findView(R.id.sdv);
		sdv.setImageURI(Uri.parse(item.getStrAvatar()));
	}
	
	private void registerListener() {
		friendListener = new CheckAttentionPageCallback(this);
		QueueRegistry.getInstance().register(friendListener);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void releaseResources() {
		// Ends the registration from registerListener before the references are cleared.
		QueueRegistry.getInstance().unregister(friendListener);
		friendListener = null;
		listView = null;
		friendAdapter = null;
		friendList = null;
	}
	
	private ListView listView;
	/**
	 * These two fields are package-visible, not private.
	 */
	CommonAdapter<Friend> friendAdapter;
	List<Friend> friendList;
	private IntListener friendListener;
}
