/*
 * Lets the user pick one Target for a dream and returns it as the result. onCreate binds views and
 * listeners through onLoad. It then calls onRefresh, which reads the title and dream id, binds an
 * empty list to the adapter and starts a header refresh; onHeaderRefresh calls loadTargets.
 * loadTargets first tries a cached response from preferences, and otherwise sends a request whose
 * callback holds this activity. Cached results go through showTargets, which refills the adapter's
 * list in place.
 */
package com.norderel.online.ui.main.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Result;
import com.norderel.online.model.Target;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/******************************************************************
 *<p><b>CLASS</b>:网路请求数据选择</p>
 *****************************************************************/
public class NetRequestDataActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LifecycleCallbacks, PullToRefreshView.HeaderRefreshListener {
    
    public static String RESULT_KEY = "net_data_result";
    
    public static String TITLE_KEY = "net_data_title";
    
    public static String DREAM_ID_KEY = "net_data_dream_id";
    
    PullToRefreshView refreshView;
    
    private CommonAdapter<Target> adapter;
    
    private Context context;
    
    private ListView listView;
    
    /**
     * Backing list of the adapter; showTargets edits it in place so the adapter need not be
     * recreated.
     */
    private List<Target> targets;
    
    private String title;
    
    /**
     * 0 when the extra is missing; loadTargets then only ends the refresh and leaves the list
     * empty.
     */
    private int dreamId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_lv_sub_fragment);
        onLoad();
        onRefresh();
    }
    
    @Override
    public void onLoad() {
        findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        refreshView = (PullToRefreshView) findViewById(R.id.p2rv);
        listView = (ListView) findViewById(R.id.lv);
        onRelease();
    }
    
    @Override
    public void onRefresh() {
        if (!readIntentExtras()) {
            finish();
        } else {
            context = this;
            ((TextView) findViewById(R.id.tv_top_bar_title)).setText(title);
            // The list and adapter are created before the refresh starts, so showTargets always
            // has them.
            targets = new ArrayList<Target>();
            adapter = new TargetAdapter(this, context, targets, R.layout.item_lv_filter_single);
            listView.setAdapter(adapter);
            refreshView.startHeaderRefresh();
        }
    }
    
    private boolean readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) return false;
        title = intent.getStringExtra(TITLE_KEY);
        dreamId = intent.getIntExtra(DREAM_ID_KEY, 0);
        // A title is required; dreamId may be absent.
        if (TextUtils.isEmpty(title)) return false;
        return true;
    }
    
    @Override
    public void onRelease() {
        findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Each header pull reloads through the cache-first path in loadTargets.
        loadTargets();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                // position indexes targets, the adapter's list.
                Target target = targets.get(position);
                Intent data = new Intent();
                data.putExtra(RESULT_KEY, target);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
    
    private void loadTargets() {
        if (dreamId == 0) {
            refreshView.onRefreshComplete();
        } else {
            // A cached response with nFlag 1 is shown at once. LoadDataRunnable is then posted
            // with a 200 ms delay, and the method returns without sending the request itself.
            String response = PrefsUtil.getStringByRes(R.string.Cache_check_target);
            if (!TextUtils.isEmpty(response)) {
                Result result = JsonUtil.parseResult(response);
                if (result.getnFlag() == 1) {
                    showTargets(result.getTargetList());
                    new Handler().postDelayed(new LoadDataRunnable(this), 200);
                    return;
                }
            }
            TargetResultCallback callback = new TargetResultCallback(this);
            TreeMap<String, String> params = new TreeMap<String, String>();
            // nDreamID is the only request parameter; the TreeMap keeps the keys sorted.
            params.put("nDreamID", String.valueOf(dreamId));
            // The request is sent with ENCRYPT type; its response is handled by
            // TargetResultCallback.
            HttpTask task = new HttpTask(context).setRequestType(HttpTask.RequestType.ENCRYPT)
                    .setPath("Diary/checkpostdiary").setParams(params);
            task.setListener(callback);
            task.execute();
        }
    }
    
    /**
     * Package-private so classes in this package that hold the activity can deliver results; it
     * keeps the same list instance the adapter holds.
     */
    void showTargets(List<Target> newTargets) {
        targets.clear();
        targets.addAll(newTargets);
        adapter.notifyDataSetChanged();
    }
    
}
