package com.norderel.online.ui.dream;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lists the users who liked the dream passed under the "dream" argument, one page at a time, using
 * pull-to-refresh.
 */
public class LikeUserListFragment extends MvcFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener, PullToRefreshView.FooterRefreshListener
{
  private Dream dream;
  
  PullToRefreshView refreshView ;
  private ListView listView;
  private HttpTask httpTask;
  private IntListener listener;
  List<Friend> friends;
  int page = 1;
  CommonAdapter<Friend> adapter;

  public static LikeUserListFragment newInstance(Bundle extras)
  {
    LikeUserListFragment localLikeUserListFragment = new LikeUserListFragment();
    localLikeUserListFragment.setArguments(extras);
    return localLikeUserListFragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.search_fragment;
  }

  @Override
  public void onLoad() {
    findTextView(R.id.tv_top_bar_title).setText(R.string.dream_check_like_user);
    // 0 is View.VISIBLE and 8 is View.GONE. This layout is shared, so the back button is shown and
    // the search bar is hidden here.
    findView(R.id.iv_top_bar_back).setVisibility(0);
    findView(R.id.ll_search).setVisibility(8);
    refreshView = (PullToRefreshView) findView(R.id.p2rv);
    listView = ((ListView)findView(R.id.lv));
  
  }

  @Override
  public void onRefresh() {
    // Without a valid dream argument the screen closes before registering the listener or creating
    // the adapter, so later requests never see a null dream.
    if (!loadDreamArgument()) {
      onBackPressed();
      return;
    }
    registerDataListener();
    friends = new ArrayList();
    adapter = new LikeUserListAdapter(this, hostActivity, friends, R.layout.item_search_friend);
    listView.setAdapter(adapter);
    // Starting the header refresh triggers onHeaderRefresh, which loads page 1 only after the
    // adapter and friends list exist.
    refreshView.startHeaderRefresh();
  }

  @Override
  public void onRelease() {
    findView(R.id.iv_top_bar_back).setOnClickListener(this);
    refreshView.setOnHeaderRefreshListener(this);
    refreshView.setOnFooterRefreshListener(this);
    listView.setOnItemClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    // Only the back button falls through to onBackPressed; every other id returns.
    default:
      return;
    case R.id.iv_top_bar_back:
    }
    onBackPressed();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    switch (paramAdapterView.getId()) {
    default:
      return;
    case R.id.lv:
      Bundle localBundle = new Bundle();
      Friend localFriend = (Friend)this.friends.get(paramInt);
      // The list item itself is changed in place, copying the user id into the friend id.
      // bindFriendItem reads the friend id for its remark lookup.
      localFriend.setnFriendID(localFriend.getnUserID());
      localBundle.putSerializable("friend_info", localFriend);
      startSubActivity(6, localBundle);
    }
  }

  @Override
  public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView) {
    loadFriends(false);
  }

  @Override
  public void onFooterRefresh(PullToRefreshView paramPullToRefreshView) {
    loadFriends(true);
  }

  private boolean loadDreamArgument()
  {
    // Returns true only when "dream" is present, non-null and a Dream. Only then is the dream
    // field set.
    boolean bool1;
    if (!arguments.containsKey("dream")) {
      bool1 = false;
    }
    else {
      Serializable localSerializable = arguments.getSerializable("dream");
      boolean bool2 = localSerializable == null;
      bool1 = false;
      if (!bool2)
      {
        if ((localSerializable instanceof Dream)) {
          this.dream = ((Dream)localSerializable);
          bool1 = true;
        }
      }
    }
    return bool1;
  }

  void bindFriendItem(ViewHolder paramViewHolder, Friend paramFriend) {
    paramViewHolder.setText2(R.id.title, PrefsUtil.getRemarkOrDefault(paramFriend.getnFriendID(), paramFriend.getStrRealName()));
    ((SimpleDraweeView)paramViewHolder.findView(R.id.sdv)).setImageURI(Uri.parse(paramFriend.getStrAvatar()));
  }

  private void loadFriends(boolean paramBoolean)
  {
    ResultCallback localResultCallback = new LikeUserListResultCallback(this);
    // A header refresh restarts at page 1 and re-enables loading more. A footer refresh sends the
    // current page value unchanged.
    if (!paramBoolean) {
      this.page = 1;
      refreshView.setEnablePullLoadMoreDataStatus(true);
    }
    TreeMap<String, String> localMap = new TreeMap<>();
    localMap.put("nPage", String.valueOf(this.page));
    localMap.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
    localMap.put("nDreamID", String.valueOf(this.dream.getnDreamID()));
    if (this.httpTask != null)
      this.httpTask.cancel();
    this.httpTask = new HttpTask(this.hostActivity).setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdreampraise").setParams(localMap);
    this.httpTask.setListener(localResultCallback);
    this.httpTask.execute();
  }
  private void registerDataListener() {
    listener = new LikeUserListPageCallback(this);
    QueueRegistry.getInstance().register(listener);
  }

  @Override
  public void releaseResources()
  {
    // The listener is unregistered before its field is nulled, because unregistering needs the
    // same instance that was registered.
    QueueRegistry.getInstance().unregister(listener);
    listener = null;
    listView = null;
    refreshView = null;
    adapter = null;
    friends = null;
    dream = null;
    if (httpTask != null)
      httpTask.cancel();
    httpTask = null;
  }
}
