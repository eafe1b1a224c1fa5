/*
 * Shows a list passed in by the caller, either return ways or categories, and returns the tapped
 * entry. onCreate calls onLoad to bind views, turn off both pull gestures and attach listeners
 * through onRelease. It then calls onRefresh to read the intent and set the title and adapter. The
 * list arrives as a Serializable extra, and the integer type extra decides how it is cast and
 * which adapter shows it.
 */
package com.norderel.online.ui.main.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.model.Category;
import com.norderel.online.model.ReturnWay;
import com.norderel.online.view.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

/**************************************************************
 * <p>
 * <b>CLASS</b>:网络请求数据 展示（分类、回报方式）
 * </p>
 **************************************************************/
public class NetDataListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        LifecycleCallbacks {
    
    /**
     * Values of the DATA_TYPE_KEY extra; 0, the default when the extra is missing, makes the
     * activity finish.
     */
    public static final int TYPE_RETURN_WAY = 1;
    
    public static final int TYPE_CATEGORY = 2;
    
    /**
     * Result extra holding the chosen Category or ReturnWay.
     */
    public static String RESULT_KEY = "net_data_result";
    
    public static String DATA_TYPE_KEY = "new_data_type";
    
    public static String DATA_LIST_KEY = "new_data_list";
    
    private Context context;
    
    private ListView listView;
    
    private int dataType;
    
    private List<Category> categories;
    
    private List<ReturnWay> returnWays;
    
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
        PullToRefreshView refreshView = (PullToRefreshView) findViewById(R.id.p2rv);
        // Both pull gestures are turned off because all data comes from the intent.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        refreshView.setEnablePullTorefresh(false);
        listView = (ListView) findViewById(R.id.lv);
        // Listeners are attached here, after listView is found, since onRelease uses it.
        onRelease();
    }

    @Override
    public void onRefresh() { 
        // A missing or invalid intent closes the activity without a result.
        if (!readIntentData()) {
            finish();
        } else {
            context = this;
            ((TextView) findViewById(R.id.tv_top_bar_title)).setText(
                    dataType == TYPE_RETURN_WAY ? R.string.publish_dream_return_way : R.string.publish_dream_type);
            if (dataType == TYPE_RETURN_WAY) {
                loadReturnWays();
            } else {
                loadCategories();
            }
        }
    }
    
    private void loadCategories() {
        // Stays null if the intent did not supply categories; the list then has no adapter.
        if (categories != null) {
            CategoryAdapter adapter = new CategoryAdapter(this, context, categories, R.layout.item_lv_filter_single);
            listView.setAdapter(adapter);
        }
    }
    
    private void loadReturnWays() {
        if (returnWays != null) {
            ReturnWayAdapter adapter = new ReturnWayAdapter(this, context, returnWays, R.layout.item_lv_filter_single);
            listView.setAdapter(adapter);
        }
    }
    
    private boolean readIntentData() {
        Intent intent = getIntent();
        if (intent == null) return false;
        dataType = intent.getIntExtra(DATA_TYPE_KEY, 0);
        if (dataType == 0) return false;
        // Precondition: the caller sends a List whose elements match dataType, because the cast is
        // not checked.
        Serializable serializable = intent.getSerializableExtra(DATA_LIST_KEY);
        if (serializable == null) return false;
        // Only TYPE_CATEGORY goes to categories; any other nonzero type is stored as return ways.
        if (dataType == TYPE_CATEGORY) {
            categories = (List<Category>) serializable;
        } else {
            returnWays = (List<ReturnWay>) serializable;
        }
        return true;
    }

    @Override
    public void onRelease() {
        findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                // Picks from the list that matches dataType; the element itself becomes the result
                // extra.
                Serializable result = dataType == TYPE_RETURN_WAY ? returnWays.get(position) : categories.get(position);
                Intent data = new Intent();
                data.putExtra(RESULT_KEY, result);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
    
}
