/*
 * Lists the users who praised the dream passed in the "dream" argument, with pull-down reload and
 * pull-up paging. onLoad sets up the top bar and finds the views. onRefresh checks the argument,
 * registers a queue listener, builds the list and adapter, then starts a header refresh, while
 * onRelease wires the clicks and refresh listeners. Header and footer refreshes both go through
 * loadFriends, which sends the page held in page and hands the response to
 * LikeUserListResultCallback. releaseResources unregisters the listener, cancels the request and
 * nulls the state.
 */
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

public class LikeUserListFragment extends MvcFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener, PullToRefreshView.FooterRefreshListener
{
  private Dream dream;
  
  PullToRefreshView refreshView ;
  private ListView listView;
  private HttpTask httpTask;
  private IntListener listener;
  List<Friend> friends;
  /**
   * Page to request next; a header refresh resets it to 1, and a footer refresh sends it
   * unchanged.
   */
  int page = 1;
  CommonAdapter<Friend> adapter;

  public static LikeUserListFragment newInstance(Bundle extras)
  {
    LikeUserListFragment fragment = new LikeUserListFragment();
    fragment.setArguments(extras);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.search_fragment;
  }

  @Override
  public void onLoad() {
    findTextView(R.id.tv_top_bar_title).setText(R.string.dream_check_like_user);
    // This layout is shared, so the back button is shown and the search bar is hidden here.
    findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
    findView(R.id.ll_search).setVisibility(View.GONE);
    refreshView = (PullToRefreshView) findView(R.id.p2rv);
    listView = ((ListView)findView(R.id.lv));
  
  }

  @Override
  public void onRefresh() {
    // A missing key, a null value or a non-Dream value closes the screen before any listener, list
    // or adapter is set up.
    if (!loadDreamArgument()) {
      onBackPressed();
      return;
    }
    registerDataListener();
    friends = new ArrayList();
    adapter = new LikeUserListAdapter(this, hostActivity, friends, R.layout.item_search_friend);
    listView.setAdapter(adapter);
    refreshView.startHeaderRefresh();
  }

  @Override
  public void onRelease() {
    findView(R.id.iv_top_bar_back).setOnClickListener(this);
    refreshView.setOnHeaderRefreshListener(this);
    refreshView.setOnFooterRefreshListener(this);
    listView.setOnItemClickListener(this);
  }

  /**
   * Only the back button acts: other ids return at default, and the back case falls out of the
   * switch to onBackPressed.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    default:
      return;
    case R.id.iv_top_bar_back:
    }
    onBackPressed();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
    default:
      return;
    case R.id.lv:
      Bundle bundle = new Bundle();
      Friend friend = this.friends.get(position);
      // The tapped entry itself is changed so its friend ID equals its user ID before it goes to
      // sub-screen 6; bindFriendItem also reads that friend ID for the title.
      friend.setnFriendID(friend.getnUserID());
      bundle.putSerializable("friend_info", friend);
      startSubActivity(6, bundle);
    }
  }

  @Override
  public void onHeaderRefresh(PullToRefreshView view) {
    loadFriends(false);
  }

  @Override
  public void onFooterRefresh(PullToRefreshView view) {
    loadFriends(true);
  }

  private boolean loadDreamArgument()
  {
    boolean valid;
    if (!arguments.containsKey("dream")) {
      valid = false;
    }
    else {
      Serializable serializable = arguments.getSerializable("dream");
      boolean isNull = serializable == null;
      valid = false;
      if (!isNull)
      {
        if ((serializable instanceof Dream)) {
          this.dream = ((Dream)serializable);
          valid = true;
        }
      }
    }
    return valid;
  }

  /**
   * The title comes from PrefsUtil.getRemarkOrDefault with the friend ID and real name, and the
   * avatar string is parsed as a URI for the drawee view.
   */
  void bindFriendItem(ViewHolder holder, Friend friend) {
    holder.setText2(R.id.title, PrefsUtil.getRemarkOrDefault(friend.getnFriendID(), friend.getStrRealName()));
    ((SimpleDraweeView)holder.findView(R.id.sdv)).setImageURI(Uri.parse(friend.getStrAvatar()));
  }

  private void loadFriends(boolean loadMore)
  {
    ResultCallback callback = new LikeUserListResultCallback(this);
    // A reload resets to page 1 and turns pull-to-load-more back on; a load-more leaves page as it
    // is.
    if (!loadMore) {
      this.page = 1;
      refreshView.setEnablePullLoadMoreDataStatus(true);
    }
    TreeMap<String, String> params = new TreeMap<>();
    params.put("nPage", String.valueOf(this.page));
    params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
    // Reads dream, so this needs loadDreamArgument to have succeeded and releaseResources not to
    // have run yet.
    params.put("nDreamID", String.valueOf(this.dream.getnDreamID()));
    if (this.httpTask != null)
      this.httpTask.cancel();
    this.httpTask = new HttpTask(this.hostActivity).setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdreampraise").setParams(params);
    this.httpTask.setListener(callback);
    this.httpTask.execute();
  }
  private void registerDataListener() {
    // The instance is kept in listener so releaseResources can unregister exactly what was
    // registered.
    listener = new LikeUserListPageCallback(this);
    QueueRegistry.getInstance().register(listener);
  }

  @Override
  public void releaseResources()
  {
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
