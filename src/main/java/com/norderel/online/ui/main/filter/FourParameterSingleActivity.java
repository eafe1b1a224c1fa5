/*
 * Shows the rows of one database table, named by the caller in an intent extra, as a single-choice
 * list, and returns the tapped row's id and name as the result. onCreate binds views, then
 * initData reads the table name, starts LoadItemsTask, sets the title from AreaDao.TABLE_TITLES
 * and attaches the adapter. The task queries AreaDao.getFourParameters on a background thread and
 * copies the rows into the adapter's list on the main thread.
 */
package com.norderel.online.ui.main.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.db.DatabaseManager;
import com.norderel.online.dbquery.AreaDao;
import com.norderel.online.model.db.FourParameter;
import com.norderel.online.ui.main.filter.adapter.FourParameterAdapter;
import com.norderel.online.view.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

/******************************************************************
 *<p><b>CLASS</b>:四择公用 微型筛选结果 activity</p>
 *****************************************************************/
public class FourParameterSingleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    /**
     * Input extra naming the table to list; it is also the key into AreaDao.TABLE_TITLES for the
     * title.
     */
    public static final String TABLE_NAME_KEY = "tableName";
    
    /**
     * Result extra holding the chosen row's id.
     */
    public static final String SELECT_ID_KEY = "selectId";
    
    /**
     * Result extra holding the chosen row's name.
     */
    public static final String SELECT_NAME_KEY = "selectName";
    
    private ListView listView;
    
    private TextView titleText;
    
    private ProgressBarCircularIndeterminate progress;
    
    private Context context;
    
    private String tableName;
    
    /**
     * Backing list of the adapter; it is updated in place so the adapter keeps seeing it.
     */
    private List<FourParameter> items;
    
    private BaseAdapter adapter;
    
    private LoadItemsTask loadTask;
    
    /**
     * Opened by the task on its first query and kept for later loads.
     */
    private SQLiteDatabase database;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_four_parameter_single);
        bindViews();
        initData();
    }
    
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_show_title);
        progress = (ProgressBarCircularIndeterminate) findViewById(R.id.pb);
        listView = (ListView) findViewById(R.id.lv);
        bindListeners();
    }
    
    private void bindListeners() {
        listView.setOnItemClickListener(this);
    }
    
    private void initData() {
        if (getIntent().hasExtra(TABLE_NAME_KEY)) {
            tableName = getIntent().getStringExtra(TABLE_NAME_KEY);
            // The load starts before items and adapter exist. This works because showItems runs on
            // the main thread, which it can only do after onCreate has returned.
            loadItems();
        }
        // A table name with no entry gives no title resource, so the layout's title is left in
        // place.
        Integer titleRes = AreaDao.TABLE_TITLES.get(tableName);
        if (titleRes != null) titleText.setText(titleRes);
        items = new ArrayList<FourParameter>();
        adapter = new FourParameterAdapter(items, context);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items, the list the adapter displays.
        Intent data = new Intent();
        data.putExtra(SELECT_ID_KEY, items.get(position).getId());
        data.putExtra(SELECT_NAME_KEY, items.get(position).getName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    
    public void onBackPressed(View view) {
        onBackPressed();
    }
    
    /**
     * <p><b>METHOD</b>:加载项</p>
     */
    private void loadItems() {
        // An unfinished earlier load is cancelled so that its onPostExecute will not run.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancel(true);
        loadTask = new LoadItemsTask();
        progress.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        loadTask.execute();
    }

    /******************************************************************
     *<p><b>CLASS</b>:加载项异步任务</p>
     *****************************************************************/
    class LoadItemsTask extends AsyncTask<String, Integer, List<FourParameter>> {

        @Override
        protected List<FourParameter> doInBackground(String... params) {
            return queryItems(params);
        }
        
        @Override
        protected void onPostExecute(List<FourParameter> result) {
            showItems(result);
        }
        
        /**
         * The params are ignored; the table comes from the tableName field read in initData.
         */
        protected List<FourParameter> queryItems(String... params) {
            if (database == null) database = DatabaseManager.getInstance().openDatabase("norderel");
            return AreaDao.getFourParameters(database, tableName);
        }
        
        /**
         * Replaces the list contents, refreshes the adapter, and swaps the progress bar for the
         * list.
         */
        protected void showItems(List<FourParameter> result) {
            items.clear();
            items.addAll(result);
            adapter.notifyDataSetChanged();
            progress.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            super.onPostExecute(result);
        }
    }
    
}
