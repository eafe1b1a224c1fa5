/*
 * Shows another user's friend list, loaded page by page from the server, and opens sub-activity 6
 * for a tapped friend. It reuses the search layout with the search row hidden. onCreateView calls
 * onLoad to find the views and wire listeners. onActivityCreated then calls onRefresh, which
 * closes the screen when no user id is given; otherwise it registers a QueueRegistry listener,
 * binds an empty list and starts a header refresh. Header pulls reload from page 1 and footer
 * pulls request the current page, both through loadFriends with FriendsFriendResultCallback as the
 * listener.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class FriendsFriendFragment extends SubBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener,  LifecycleCallbacks,
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

    PullToRefreshView refreshView;
    private ListView listView;
    List<Friend> friends;
    CommonAdapter<Friend> friendAdapter;
    private int userId;
    private HttpTask friendsTask;
    private IntListener friendsChangeListener;
    /**
     * The value sent as nPage. loadFriends resets it to 1 on a header pull and never advances it
     * itself.
     */
    int page = 1;

    public static FriendsFriendFragment newInstance(Bundle arguments) {
        FriendsFriendFragment f = new FriendsFriendFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.friend_he_friend);

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        // The search row in the shared layout is hidden, since this list takes no keyword.
        rootView.findViewById(R.id.ll_search).setVisibility(View.GONE);

        listView = (ListView) rootView.findViewById(R.id.lv);

        onRelease();
    }

    @Override
    public void onRefresh() {
        // Without a non-zero "friend_id" there is no user to list, so the screen closes.
        if (!hasUserId()) {
            onBackPressed();
        } else {
            registerListener();

            friends = new ArrayList<Friend>();
            // The adapter gets this fragment and friends, the same list that onItemClick indexes
            // by position.
            friendAdapter = new FriendsFriendAdapter(FriendsFriendFragment.this, hostActivity, friends, R.layout.item_search_friend);
            listView.setAdapter(friendAdapter);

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
            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadFriends(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadFriends(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                Bundle bundle = new Bundle();
                // Passes the Friend under "friend_info" to sub-activity 6, just as FriendFragment
                // does for its own rows.
                bundle.putSerializable("friend_info", friends.get(position));
                startSubActivity(6, bundle);
                break;
            default:
                break;
        }
    }

    void bindItem(ViewHolder helper, Friend item) {
        helper.setText2(R.id.title, PrefsUtil.getRemarkOrDefault(item.getnFriendID(), item.getStrRealName()));

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.findView(R.id.sdv);
        // Loads the thumbnail form of the avatar URL with a placeholder, unlike the full URI used
        // in FriendSearchFragment.
        ImageViewUtils.loadImageWithPlaceholder(hostActivity, simpleDraweeView, OnLineApp.getThumbnailUrl(item.getStrAvatar()));
    }

    private boolean hasUserId() {
        boolean result = false;
        // arguments must be non-null here, and an id of 0 counts the same as a missing one.
        if (arguments.containsKey("friend_id")) {
            userId = arguments.getInt("friend_id");
            if (userId != 0) {
                result = true;
            }
        }
        return result;
    }

    private void loadFriends(boolean loadmore) {
        // Each request gets a fresh callback object.
        FriendsFriendResultCallback callback = new FriendsFriendResultCallback(FriendsFriendFragment.this);
        // A header pull starts again at page 1 and re-enables footer loading; a footer pull keeps
        // the current page.
        if (!loadmore) {
            page = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nPage", String.valueOf(page));
        params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        // Uses the same Friend/friendlist path as FriendFragment, with nUserID set to the id from
        // the arguments.
        params.put("nUserID", String.valueOf(userId));
        // An earlier request is cancelled, so only the latest one is held in friendsTask.
        if (friendsTask != null) {
            friendsTask.cancel();
        }
        friendsTask = new HttpTask(hostActivity).setRequestType(HttpTask.RequestType.ENCRYPT)
                .setPath("Friend/friendlist").setParams(params);
        friendsTask.setListener(callback);
        friendsTask.execute();
    }

    private void registerListener() {
        friendsChangeListener = new FriendsFriendUpdateListener(FriendsFriendFragment.this);
        QueueRegistry.getInstance().addListener(friendsChangeListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void releaseResources() {
        // Unregisters the listener added in onRefresh, then cancels any running request and clears
        // the references.
        QueueRegistry.getInstance().removeListener(friendsChangeListener);
        friendsChangeListener = null;

        if (friendsTask != null) {
            friendsTask.cancel();
        }
        friendsTask = null;
        refreshView = null;
        listView = null;
        friends = null;
        friendAdapter = null;
    }

}
