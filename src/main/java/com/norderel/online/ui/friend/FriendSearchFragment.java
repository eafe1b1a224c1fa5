/*
 * Searches for friends by keyword and shows paged results; tapping a result opens its detail
 * screen. onLoad finds the views and turns off pull-down, then onRelease wires the listeners.
 * onActivityCreated calls onRefresh, which registers a QueueRegistry listener, shows the keyboard
 * and binds an empty results list. The search button starts a new search at page 1, and a footer
 * pull requests the current page. Both paths go through doSearch, which keeps one Friend/search
 * request in searchTask with SearchResultCallback as its listener.
 */
package com.norderel.online.ui.friend;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FriendSearchFragment extends SubBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener,  LifecycleCallbacks,
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {
    EditText searchEdit;
    ImageView clearIcon;
    PullToRefreshView refreshView;
    private ListView listView;
    LoadingDialog loadingDialog;
    CommonAdapter<Friend> resultAdapter;
    List<Friend> results;
    /**
     * The value sent as nPage. doSearch resets it to 1 for a new search but never advances it
     * itself.
     */
    int page = 1;
    HttpTask searchTask;
    private ResultCallback searchCallback;
    private String keyword;
    private IntListener searchListener;

    public static FriendSearchFragment newInstance(Bundle arguments) {
        FriendSearchFragment f = new FriendSearchFragment();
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
        // Must exist before onRelease runs, because onRelease sets its cancel listener.
        loadingDialog = new LoadingDialog(hostActivity);

        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.friend_search_friend);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        listView = (ListView) rootView.findViewById(R.id.lv);

        clearIcon = (ImageView) rootView.findViewById(R.id.ivClearText);
        // Pull-down is off, which is why onHeaderRefresh is empty. doSearch turns on load-more
        // when a new search starts.
        refreshView.setEnablePullTorefresh(false);
        onRelease();
    }

    @Override
    public void onRefresh() {
        registerListener();

        KeyboardUtil.showKeyboard(hostActivity, searchEdit);

        results = new ArrayList<Friend>();
        // The adapter receives this fragment along with results, the list that onItemClick indexes
        // by position.
        resultAdapter = new FriendSearchAdapter(this, hostActivity, results, R.layout.item_search_friend);
        listView.setAdapter(resultAdapter);
    }

    void bindItem(ViewHolder helper, Friend item) {
        // Shows the friend's remark when one is set, otherwise the real name.
        helper.setText2(R.id.title, PrefsUtil.getRemarkOrDefault(item.getnFriendID(), item.getStrRealName()));

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.findView(R.id.sdv);
        // The avatar string is parsed as a full URI, whereas FriendsFriendFragment goes through a
        // thumbnail URL.
        simpleDraweeView.setImageURI(Uri.parse(item.getStrAvatar()));
    }

    @Override
    public void onRelease() {
        clearIcon.setOnClickListener(new SearchClearClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_search).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        loadingDialog.setOnCancelListener(new SearchCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_search:
                search(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                // position is used directly as an index into results.
                FriendDetailFragment.start(hostActivity, results.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        search(true);
    }

    private void search(boolean loadmore) {
        // The keyword is read again and trimmed on every call, load-more included, so paging
        // always uses the current text.
        keyword = searchEdit.getText().toString().trim();
        doSearch(loadmore);
    }

    private void doSearch(boolean loadmore) {
        // A blank or whitespace-only keyword sends nothing; instead a toast appears and the field
        // shakes.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortToast(R.string.friend_search_notice);
            ShakeUtil.shake(searchEdit);
        } else {
            // A new search starts again at page 1 and re-enables footer loading.
            if (!loadmore) {
                refreshView.setEnablePullLoadMoreDataStatus(true);
                page = 1;
            }
            if (searchCallback == null) {
                searchCallback = new SearchResultCallback(this);
            }
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("nPage", String.valueOf(page));
            params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
            params.put("strKeyWord", keyword);
            // The blocking loading dialog appears only while page 1 is requested.
            if (page == 1) {
                loadingDialog.show();
            }
            // Any earlier request is cancelled first, so only the newest search is held in
            // searchTask.
            if (searchTask != null) {
                searchTask.cancel();
            }
            searchTask = new HttpTask(hostActivity).setParams(params)
                    .setPath("Friend/search").setRequestType(HttpTask.RequestType.ENCRYPT);
            searchTask.setListener(searchCallback);
            searchTask.execute();
        }
    }

    private void registerListener() {
        searchListener = new SearchUpdateListener(this);
        QueueRegistry.getInstance().addListener(searchListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void releaseResources() {
        // Unregisters the listener from onRefresh, clears the views, then cancels any running
        // search.
        QueueRegistry.getInstance().removeListener(searchListener);
        searchListener = null;

        searchEdit = null;
        clearIcon = null;
        refreshView = null;
        listView = null;
        loadingDialog = null;
        resultAdapter = null;
        results = null;

        if (searchTask != null) {
            searchTask.cancel();
        }
        searchTask = null;
        searchCallback = null;
        keyword = null;
    }
}
