/*
 * Shows a pull-to-refresh list of dream circle messages and opens the diary or dream a message
 * points to. A header pull calls requestUnReadList, and a footer pull or a tap on the footer row
 * calls requestMessageList, which fetches one page of the full list. onUnReadLoaded and
 * onMessageListLoaded both stage server messages in cachedMessages; when page 1 of the list
 * arrives, DreamCircleMessageListCallback puts that cache ahead of the server page and advances
 * page. The fragment runs in one of two modes set by the load_un_read argument, and resetLoadState
 * leaves the unread mode after a successful list page. Listeners are added to two event registries
 * in initData and removed again in releaseResources.
 */
package com.norderel.online.ui.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Dream;
import com.norderel.online.model.DreamCircleMessage;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.NotificationHelper;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.TextCodec;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.UnitRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DreamCircleMessageFragment extends MvcFragment implements
    View.OnClickListener, AdapterView.OnItemClickListener,
    PullToRefreshView.FooterRefreshListener,
    PullToRefreshView.HeaderRefreshListener {
  /**
   * Each task is kept so that starting a new request of the same kind cancels the one still in
   * flight.
   */
  private HttpTask messageListTask;
  private HttpTask unReadListTask;
  private IntListener unReadChangeListener;
  private IntListener messageEventListener;
  private ListView listView;
  private View footerView;
  private int avatarSize;

  public static final String LOAD_UN_READ_KEY = "load_un_read";

  /**
   * Read from the arguments; while true, the footer row is attached and a fresh list request
   * leaves pull-to-load-more disabled.
   */
  boolean loadUnRead = false;
  View footerProgressView;
  /**
   * The 1-based page to request next: requestMessageList resets it to 1 for a fresh load, and the
   * list callback increments it after each successful page.
   */
  int page;
  /**
   * Sent as strUnReadID with the list request, but only when it is not empty.
   */
  String unReadMessageId;
  /**
   * messages backs the adapter, so changes must be followed by notifyDataSetChanged;
   * cachedMessages holds messages that are waiting to be placed at the front when page 1 arrives.
   */
  List<DreamCircleMessage> messages, cachedMessages;
  PullToRefreshView refreshView;
  CommonAdapter<DreamCircleMessage> adapter;

  public static DreamCircleMessageFragment newInstance(Bundle bundle) {
    DreamCircleMessageFragment fragment = new DreamCircleMessageFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.common_lv_sub_fragment;
  }

  @Override public void initView() {
    findTextView(R.id.tv_top_bar_title).setText(R.string.dream_circle_message);
    findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

    refreshView = (PullToRefreshView) findView(R.id.p2rv);
    // Load-more stays off until a fresh list request turns it on outside unread mode.
    refreshView.setEnablePullLoadMoreDataStatus(false);

    listView = (ListView) findView(R.id.lv);
    listView.setDividerHeight(0);
    listView.setDivider(null);
    listView.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
  }

  @Override public void initData() {
    readArguments();
    registerListeners();
    NotificationHelper.cancelAllNotifications();

    avatarSize = ImageViewUtils.dpToPx(35f, hostActivity.getResources());

    messages = new ArrayList<>();
    cachedMessages = new ArrayList<>();
    adapter =
        new DreamCircleMessageAdapter(this, hostActivity, messages,
            R.layout.item_dream_circle_message);
    // The footer exists only in unread mode. It is added before setAdapter because older ListView
    // versions reject footers added afterwards, and it stays hidden until onUnReadLoaded shows it.
    if (loadUnRead) {
      footerView =
          LayoutInflater.from(hostActivity).inflate(R.layout.foot_dream_circle_message, null);
      footerProgressView = footerView.findViewById(R.id.pc);
      listView.addFooterView(footerView);
      footerView.setVisibility(View.GONE);
    }
    listView.setAdapter(adapter);
    refreshView.startHeaderRefresh();
  }

  @Override public void initListener() {
    findView(R.id.iv_top_bar_back).setOnClickListener(this);

    refreshView.setOnHeaderRefreshListener(this);
    refreshView.setOnFooterRefreshListener(this);
    listView.setOnItemClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_top_bar_back:
        onBackPressed();
        break;
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
      case R.id.lv:
        //点击底部加载全部消息
        if (position == messages.size()) {
          if (footerProgressView != null) {
            footerProgressView.setVisibility(View.VISIBLE);
          }
          requestMessageList(false);
        } else {
          Bundle bundle = new Bundle();
          DreamCircleMessage message = messages.get(position);
          // Diary praise and diary comment messages open a Daily whose diary id is the message's
          // nID; every other type treats nID as a dream id.
          if ("diary_praise".equals(message.getStrType())
              || "diary_comment".equals(message.getStrType())) {
            Daily daily = new Daily();
            daily.setnUserID(OnLineApp.getLoginUserId());
            daily.setnDiaryid(message.getnID());
            bundle.putSerializable("daily", daily);
            bundle.putInt("daily_type", 65469490);
            startSubActivity(25, bundle);
          } else {
            Dream dream = new Dream();
            dream.setnUserID(OnLineApp.getLoginUserId());
            dream.setnDreamID(message.getnID());
            bundle.putSerializable("dream", dream);
            startSubActivity(19, bundle);
          }
        }
        break;
    }
  }

  /**
   * A header pull refreshes through the unread path, and a footer pull loads the next list page.
   */
  @Override public void onHeaderRefresh(PullToRefreshView view) {
    requestData(false);
  }

  @Override public void onFooterRefresh(PullToRefreshView view) {
    requestData(true);
  }

  private void readArguments() {
    if (arguments != null) {
      if (arguments.containsKey(LOAD_UN_READ_KEY)) {
        loadUnRead = arguments.getBoolean(LOAD_UN_READ_KEY);
      }
    }
  }

  /**
   * Fills one list row for a message. A message with an image shows its thumbnail and hides the
   * text, and one without an image shows the decoded content. A fresh author click listener is
   * built on every bind, so a recycled row never keeps the previous message's author.
   */
  void bindMessageItem(final ViewHolder holder, DreamCircleMessage message) {
    //用户头像
    SimpleDraweeView user_head = (SimpleDraweeView) holder.findView(R.id.sdv_surface);
    ImageViewUtils.loadImageWithPlaceholder(hostActivity, user_head, message.getStrAvatar(),
        avatarSize, avatarSize);
    //用户名字
    holder.setText(R.id.tv_user_name,
        PrefsUtil.getRemarkOrDefault(message.getnUserID(), message.getStrRealName()));
    //时间
    holder.setText(R.id.tv_time, DateFormatter.formatRelativeToNow(message.getnCreateTime()));
    //消息
    SimpleDraweeView messageImage = (SimpleDraweeView) holder.findView(R.id.sdv_content);
    TextView messageText = (TextView) holder.findView(R.id.tv_content);

    // Exactly one of the image and text views is visible, and a non-empty image takes precedence
    // over the content.
    if (!TextUtils.isEmpty(message.getStrImage())) {
      messageImage.setVisibility(View.VISIBLE);
      messageText.setVisibility(View.GONE);
      ImageViewUtils.loadImage(messageImage, OnLineApp.getThumbnailUrl(message.getStrImage()));
    } else {
      messageImage.setVisibility(View.GONE);
      messageText.setVisibility(View.VISIBLE);
      messageText.setText(TextCodec.decode(message.getStrContent()));
    }

    ImageView likeFlag = (ImageView) holder.findView(R.id.iv_like);
    TextView commentFlag = (TextView) holder.findView(R.id.tv_comment);
    // Only the two praise types show the like icon; every other type shows the decoded comment
    // text instead.
    if ("diary_praise".equals(message.getStrType())
        || "dream_praise".equals(message.getStrType())) {
      likeFlag.setVisibility(View.VISIBLE);
      commentFlag.setVisibility(View.GONE);
    } else {
      likeFlag.setVisibility(View.GONE);
      commentFlag.setVisibility(View.VISIBLE);
      commentFlag.setText(TextCodec.decode(message.getStrComment()));
    }

    // The Friend carries only the author's id, name and avatar, which the name and avatar clicks
    // share.
    Friend friend = new Friend();
    friend.setnFriendID(message.getnUserID());
    friend.setStrRealName(message.getStrRealName());
    friend.setStrAvatar(message.getStrAvatar());

    DreamCircleMessageAuthorClickListener listener = new DreamCircleMessageAuthorClickListener(this, friend);
    holder.findView(R.id.tv_user_name).setOnClickListener(listener);
    holder.findView(R.id.sdv_surface).setOnClickListener(listener);
  }

  //获取数据
  private void requestData(boolean loadMore) {
    // Load-more always goes straight to the list endpoint. A refresh starts with the unread list
    // and hands the result callback the inverse of loadUnRead.
    if (loadMore) {
      requestMessageList(true);
    } else {
      requestUnReadList(!loadUnRead);
    }
  }

  //未读消息列表
  void requestUnReadList(boolean onRequestMessageList) {
    DreamCircleMessageResultCallback resultCallback =
        new DreamCircleMessageResultCallback(this, onRequestMessageList);
    // Cancels any earlier unread request before replacing it, so only the latest response reaches
    // a callback.
    if (unReadListTask != null) {
      unReadListTask.cancel();
    }
    unReadListTask = new HttpTask(hostActivity).setPath("Message/messageunreadlist")
        .setRequestType(HttpTask.RequestType.ENCRYPT);
    unReadListTask.setListener(resultCallback);
    unReadListTask.execute();
  }

  private void requestMessageList(boolean loadMore) {
    DreamCircleMessageListCallback listCallback = new DreamCircleMessageListCallback(this);
    // A fresh load restarts at page 1 so the list callback will merge the cached messages;
    // load-more is re-enabled only outside unread mode.
    if (!loadMore) {
      //initialize data
      page = 1;
      if (!loadUnRead) {
        refreshView.setEnablePullLoadMoreDataStatus(true);
      }
    }

    if (messageListTask != null) {
      messageListTask.cancel();
    }
    // TreeMap keeps the parameters sorted by key: nPage, nPageSize, then strUnReadID when present.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("nPage", String.valueOf(page));
    params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
    if (!TextUtils.isEmpty(unReadMessageId)) {
      params.put("strUnReadID", unReadMessageId);
    }
    messageListTask = new HttpTask(hostActivity).setPath("Message/messagelist")
        .setRequestType(HttpTask.RequestType.ENCRYPT)
        .setParams(params);

    messageListTask.setListener(listCallback);
    messageListTask.execute();
  }

  //新消息插入到列表前面
  void addMessages(List<DreamCircleMessage> newMessages) {
    List<DreamCircleMessage> tempMessages = new ArrayList<>();
    tempMessages.addAll(messages);
    messages.clear();
    if (newMessages != null) {
      messages.addAll(newMessages);
    }
    messages.addAll(tempMessages);
    tempMessages.clear();

    adapter.notifyDataSetChanged();
  }

  /**
   * Stages the unread messages in the cache, reveals the footer that loads the full list, and
   * locks both pull directions until a list page succeeds.
   */
  void onUnReadLoaded(List<DreamCircleMessage> unReadMessages) {
    if (footerView != null) {
      footerView.setVisibility(View.VISIBLE);
    }
    cachedMessages.clear();
    cachedMessages.addAll(unReadMessages);
    refreshView.setEnablePullTorefresh(false);
    refreshView.setEnablePullLoadMoreDataStatus(false);
    refreshView.onRefreshComplete();
  }

  /**
   * Replaces the cache, treating null as empty, and then starts a fresh list load so these
   * messages land ahead of page 1.
   */
  void onMessageListLoaded(List<DreamCircleMessage> messages) {
    cachedMessages.clear();
    if (messages != null) {
      cachedMessages.addAll(messages);
    }
    requestMessageList(false);
  }

  /**
   * Called by the list callback after a successful page. It unlocks both pulls, leaves unread mode
   * and detaches the footer if one is attached.
   */
  final void resetLoadState() {
    refreshView.setEnablePullTorefresh(true);
    refreshView.setEnablePullLoadMoreDataStatus(true);
    loadUnRead = false;
    if (listView.getFooterViewsCount() > 0) {
      if (footerView != null) {
        listView.removeFooterView(footerView);
      }
    }
  }

  /**
   * The same listener instances must be passed to removeListener in releaseResources, so they are
   * kept in fields.
   */
  private void registerListeners() {
    unReadChangeListener = new UnReadChangeListener(this);
    messageEventListener = new DreamCircleMessageUserListener(this);
    QueueRegistry.getInstance().addListener(messageEventListener);
    UnitRegistry.getInstance().addListener(unReadChangeListener);
  }

  /**
   * Unregisters from both registries, then cancels both in-flight requests and drops the view and
   * data references.
   */
  @Override public void releaseResources() {
    UnitRegistry.getInstance().removeListener(unReadChangeListener);
    QueueRegistry.getInstance().removeListener(messageEventListener);
    unReadChangeListener = null;
    messageEventListener = null;
    footerView = null;
    footerProgressView = null;
    refreshView = null;
    listView = null;
    messages = null;
    cachedMessages = null;
    adapter = null;
    if (messageListTask != null) {
      messageListTask.cancel();
    }
    if (unReadListTask != null) {
      unReadListTask.cancel();
    }
    unReadListTask = null;
    messageListTask = null;
  }
}
