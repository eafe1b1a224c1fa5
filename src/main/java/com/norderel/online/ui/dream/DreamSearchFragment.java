/*
 * Searches dreams by keyword and shows the matches in a grid, with pull-down refresh switched off
 * and only pull-up load-more enabled. The search button starts a new search from page 1, and a
 * footer pull continues with the stored keyword. Both paths go through search and then
 * requestSearch, which builds an encrypted "Dream/getdreamlist" request and cancels any request
 * still running. Results go to a single handler created on first use. onRefresh registers the data
 * listener, and releaseResources removes it again and clears the keyword.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DreamSearchFragment extends SubBasicFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks, PullToRefreshView.FooterRefreshListener {


    private HttpTask searchTask;
    private ResultCallback responseListener;

    private ObjectListener dataListener;

    LoadingDialog loadingDialog;
    EditText searchInput;
    ImageView clearButton;
    PullToRefreshView refreshView;
    private GridView gridView;
    CommonAdapter<Dream> dreamAdapter;
    List<Dream> dreams;

    private String keyword;
    /**
     * Page sent with each search. A new search sets it to 1, and a load-more sends the current
     * value without changing it here.
     */
    int page = 1;

    public static DreamSearchFragment newInstance(Bundle bundle) {
        DreamSearchFragment fragment = new DreamSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public DreamSearchFragment() {
        // Made in the constructor so it exists before onRefresh registers it.
        dataListener = new DreamSearchSerializableListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.dream_search_fragment,container,false);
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
        loadingDialog = new LoadingDialog(hostActivity);
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.dream_search);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        gridView = (GridView) rootView.findViewById(R.id.gv);
        clearButton = (ImageView) rootView.findViewById(R.id.ivClearText);
        // With pull-down refresh off, results come only from the search button and the footer.
        refreshView.setEnablePullTorefresh(false);
        onRelease();
    }
    @Override
    public void onRefresh() {
        SerialRegistry.getInstance().addListener(dataListener);
        KeyboardUtil.setupKeyboard(hostActivity, searchInput);
        dreams = new ArrayList<>();
        dreamAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity, dreams);
        gridView.setAdapter(dreamAdapter);
    }

    @Override
    public void onRelease() {
        // The clear button and the text watcher each get a helper object that holds a reference to
        // this fragment.
        clearButton.setOnClickListener(new DreamSearchClearClickListener(this));
        searchInput.addTextChangedListener(new DreamSearchTextWatcher(this));
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_search).setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_search:
                // A button press always starts over and reads the keyword from the input again.
                search(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.gv:
                Bundle args = new Bundle();
                // The whole Dream object at the clicked position is passed to the screen opened
                // with code 19.
                args.putSerializable("dream", dreams.get(i));
                startSubActivity(19, args);
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        search(true);
    }

    private void search(boolean loadMore) {
        // The keyword is read for a new search, and load-more keeps it unless none is set yet,
        // so edits made between pages don't change it. Input of only whitespace trims to empty.
        if(!loadMore || TextUtils.isEmpty(keyword))
            keyword = searchInput.getText().toString().trim();
        requestSearch(loadMore);
    }

    private void requestSearch(boolean loadMore) {
        // An empty keyword sends nothing. The user sees a hint, the input shakes, and the paging
        // state stays as it was.
        if(TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortToast(R.string.friend_search_hint);
            ShakeUtil.shake(searchInput);
        } else {
            if(!loadMore) {
                // A new search turns footer loading back on, so the new results can be paged even
                // if paging was switched off earlier.
                refreshView.setEnablePullLoadMoreDataStatus(true);
                page = 1;
            }

            if(responseListener == null)
                responseListener = new DreamSearchResultHandler(this);

            TreeMap<String, String> params = new TreeMap<>();
            params.put("nPage", String.valueOf(page));
            // The page size comes from the app-wide setting, not a fixed number.
            params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
            params.put("strKeyword", keyword);
            params.put("strOrderBy", "DESC");
            // The loading dialog appears only for the first page, so load-more requests show no
            // dialog.
            if(page == 1)
                loadingDialog.show();
            // Cancelling the earlier request stops a slow response for an old keyword from
            // arriving after the new search is sent.
            if(searchTask != null)
                searchTask.cancel();
            searchTask = new HttpTask(hostActivity)
                    .setParams(params)
                    .setPath("Dream/getdreamlist")
                    .setRequestType(HttpTask.RequestType.ENCRYPT);
            searchTask.setListener(responseListener);
            searchTask.execute();
        }
    }

    @Override
    public void releaseResources() {
        SerialRegistry.getInstance().removeListener(dataListener);
        dataListener = null;
        if(searchTask != null)
            searchTask.cancel();
        searchTask = null;
        responseListener = null;
        searchInput = null;
        clearButton = null;
        refreshView = null;
        gridView = null;
        loadingDialog = null;
        dreamAdapter = null;
        dreams = null;
        // Clearing the keyword makes the next search read the input field again, even when it is a
        // load-more.
        keyword = null;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
