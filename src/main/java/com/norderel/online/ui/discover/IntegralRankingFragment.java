/*
 * Shows a ranking list under a header that holds the user's own rank and week, month and total
 * integral. The is_dream_ranking argument picks the title, the header variant, the endpoint and
 * where a row tap leads. Both pull directions call requestRanking, which cancels the previous task
 * and posts nTop; a refresh first resets it to 25. Three registry listeners are added in initData
 * and removed in releaseResources, and needRefresh triggers a header refresh on the next onResume.
 */
package com.norderel.online.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.event.IndexRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class IntegralRankingFragment extends MvcFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener, PullToRefreshView.FooterRefreshListener,
    PullToRefreshView.HeaderRefreshListener {

  private HttpTask rankingTask;
  private ResultCallback rankingCallback;
  private ChangeListener rankingChangeListener;
  private IntListener rankingSortListener, rankingEventListener;

  private ListView listView;
  private View headerView;
  private TextView myRankingText, weekIntegralText, monthIntegralText, totalIntegralText;

  boolean isDreamRanking = false;
  /**
   * When set, the next onResume starts a header refresh and clears the flag.
   */
  boolean needRefresh = false;
  /**
   * Sent as nTop. A refresh resets it to 25, and load-more sends whatever value it currently
   * holds.
   */
  int topCount = 25;
  CommonAdapter<Friend> adapter;
  List<Friend> friends;//user
  PullToRefreshView refreshView;

  public static IntegralRankingFragment newInstance(Bundle bundle) {
    IntegralRankingFragment fragment = new IntegralRankingFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.common_lv_sub_fragment;
  }

  @Override public void initView() {
    findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

    headerView = LayoutInflater.from(hostActivity).inflate(R.layout.header_integral, null);
    refreshView = (PullToRefreshView) findView(R.id.p2rv);
    listView = (ListView) findView(R.id.lv);
    listView.setDividerHeight(0);
    listView.setDivider(null);
  }

  @Override public void initData() {
    readArguments();
    // The title depends on isDreamRanking, so readArguments must run first; bindHeaderViews
    // depends on it too.
    findTextView(R.id.tv_top_bar_title).setText(isDreamRanking ? R.string.integral_ranking_dream : R.string.integral_ranking);
    bindHeaderViews();
    registerListeners();
    friends = new ArrayList<>();
    // The header is added before setAdapter and occupies list position 0.
    listView.addHeaderView(headerView);
    //数据
    adapter = new IntegralRankingAdapter(this, hostActivity, friends, R.layout.item_integral);
    listView.setAdapter(adapter);
    refreshView.startHeaderRefresh();
  }

  @Override public void initListener() {
    findView(R.id.iv_top_bar_back).setOnClickListener(this);
    listView.setOnItemClickListener(this);
    refreshView.setOnHeaderRefreshListener(this);
    refreshView.setOnFooterRefreshListener(this);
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
        // Position 0 is the header, so rows are shifted by one; for example, position 1 maps to
        // friends.get(0).
        if (position != 0) {
          Friend friend = friends.get(position - 1);
          // This copies nUserID into nFriendID on the list's own object, not on a copy.
          friend.setnFriendID(friend.getnUserID());
          Bundle bundle = new Bundle();
          if (isDreamRanking) {
            Dream dream = new Dream();
            dream.setnDreamID(friend.getnDreamID());
            dream.setStrDreamName(friend.getStrDreamName());
            bundle.putSerializable("dream", dream);
            startSubActivity(19, bundle);
          } else {
            bundle.putSerializable("friend_info", friend);
            startSubActivity(6, bundle);
          }
        }
        break;
    }
  }

  @Override public void onHeaderRefresh(PullToRefreshView view) {
    requestRanking(false);
  }

  @Override public void onFooterRefresh(PullToRefreshView view) {
    requestRanking(true);
  }

  /**
   * A pending refresh starts before super.onResume runs.
   */
  @Override public void onResume() {
    if (needRefresh) {
      refreshView.startHeaderRefresh();
      needRefresh = false;
    }
    super.onResume();
  }

  private void readArguments() {
    if (arguments != null) {
      if (arguments.containsKey("is_dream_ranking")) {
        isDreamRanking = arguments.getBoolean("is_dream_ranking");
      }
    }
  }

  /**
   * The dream variant swaps which header block is visible and pushes the rank layout 60dp down,
   * while the normal variant centres it vertically. The params are set again so the change takes
   * effect.
   */
  private void bindHeaderViews() {
    myRankingText = (TextView) headerView.findViewById(R.id.tv_my_ranking);
    weekIntegralText = (TextView) headerView.findViewById(R.id.tv_integral_week);
    monthIntegralText = (TextView) headerView.findViewById(R.id.tv_integral_month);
    totalIntegralText = (TextView) headerView.findViewById(R.id.tv_integral_total);

    RelativeLayout rankingLayout = (RelativeLayout) headerView.findViewById(R.id.rl_my_ranking);
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) rankingLayout.getLayoutParams();
    if (isDreamRanking){
      headerView.findViewById(R.id.v_integral_ranking).setVisibility(View.GONE);
      headerView.findViewById(R.id.v_integral_ranking_dream).setVisibility(View.VISIBLE);
      layoutParams
          .setMargins(0, ImageViewUtils.dpToPx(60f, hostActivity.getResources()), 0, 0);
    } else {
      layoutParams
          .addRule(RelativeLayout.CENTER_VERTICAL);
    }
    rankingLayout.setLayoutParams(layoutParams);
  }

  /**
   * A null result or any nFlag other than 1 leaves the header text as it was.
   */
  void showMyRanking(Result result) {
    if (result != null && result.getnFlag() == 1) {
      myRankingText.setText(String.valueOf(result.getnIntegralSort()));
      weekIntegralText.setText(String.valueOf(result.getnWeekIntegral()));
      monthIntegralText.setText(String.valueOf(result.getnMonthIntegral()));
      totalIntegralText.setText(String.valueOf(result.getnIntegral()));
    }
  }

  private void requestRanking(boolean loadMore) {
    // The callback is created on first use and reused for every later request.
    if (rankingCallback == null) {
      rankingCallback = new IntegralRankingResultCallback(this);
    }
    if (!loadMore) {
      topCount = 25;
    }
    if (rankingTask != null) {
      rankingTask.cancel();
    }
    TreeMap<String, String> params = new TreeMap<>();
    params.put("nTop", String.valueOf(topCount));
    rankingTask = new HttpTask(hostActivity).setPath(isDreamRanking ? "Integral/getdreamsortlist"
        : "Integral/getsortlist").setParams(params).setRequestType(HttpTask.RequestType.ENCRYPT);
    rankingTask.setListener(rankingCallback);
    rankingTask.execute();
  }

  private void registerListeners() {
    rankingChangeListener = new IntegralRankingChangeListener(this);
    rankingSortListener = new IntegralRankingDirtyListener(this);
    rankingEventListener = new IntegralRankingUserListener(this);
    QueueRegistry.getInstance().addListener(rankingEventListener);
    PairRegistry.getInstance().addListener(rankingChangeListener);
    IndexRegistry.getInstance().addListener(rankingSortListener);
  }

  /**
   * Each listener is removed from the registry it was added to before the references are dropped
   * and the request is cancelled.
   */
  @Override public void releaseResources() {
    PairRegistry.getInstance().removeListener(rankingChangeListener);
    IndexRegistry.getInstance().removeListener(rankingSortListener);
    QueueRegistry.getInstance().removeListener(rankingEventListener);
    rankingChangeListener = null;
    rankingEventListener = null;
    rankingSortListener = null;
    refreshView = null;
    listView = null;
    headerView = null;
    myRankingText = null;
    weekIntegralText = null;
    monthIntegralText = null;
    totalIntegralText = null;
    adapter = null;
    friends = null;
    if (rankingTask != null) {
      rankingTask.cancel();
    }
    rankingTask = null;
    rankingCallback = null;
  }
}
