/*
 * Lets the user pick a province, then optionally a city and a county, from the local area
 * database, and returns the choice as the activity result. Three ListViews sit in a ViewFlipper,
 * and the field level (1 to 3) tracks which one is shown. The item click listeners in this package
 * record the selection, advance the flipper and start the next query. Each level has a full list
 * and a filtered list that backs its adapter, and a background task fills both from AreaDao by
 * parent id, sharing one lazily opened database. Typing in the keyword box filters the current
 * level by substring.
 */
package com.norderel.online.ui.main.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norderel.online.R;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.db.DatabaseManager;
import com.norderel.online.dbquery.AreaDao;
import com.norderel.online.model.db.Area;
import com.norderel.online.ui.main.filter.adapter.AreaAdapter;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.view.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

/******************************************************************
 * <p>
 * <b>CLASS</b>:地区选择 采用数据库 层级查询
 * </p>
 ******************************************************************/
public class AreaRadioActivity extends BaseActivity {
    
    /**
     * Result extra key for the selected province Area; both click listeners put it.
     */
    public static final String PROVINCE_KEY = "AREA_PROVINCE";
    
    /**
     * Result extra key for the selected city Area, put when a city is picked without going down to
     * counties.
     */
    public static final String CITY_KEY = "AREA_CITY";
    
    public static final String COUNTRY_KEY = "AREA_COUNTRY";
    
    // 是否只选择省份
    public static final String JUST_CHOOSE_PROVINCE_KEY = "isJustChooseProVince";
    
    private RelativeLayout areaLayout;
    
    private TextView titleText;
    
    private ViewFlipper viewFlipper;
    
    private ListView provinceList;
    
    private ListView cityList;
    
    private ListView countryList;
    
    private ProgressBarCircularIndeterminate provinceProgress;
    
    private ProgressBarCircularIndeterminate cityProgress;
    
    private ProgressBarCircularIndeterminate countryProgress;
    
    /**
     * Package-private, like the item lists and selections below, so the listener classes in this
     * package can reach them.
     */
    EditText keywordEdit;
    
    private Context context;
    
    /**
     * Shared by all three tasks and opened on first use on a background thread, so later queries
     * reuse the same handle.
     */
    private SQLiteDatabase database;
    
    /**
     * Full, unfiltered rows for each level; filterItems always filters from these, never from the
     * displayed lists.
     */
    private List<Area> provinces;
    
    private List<Area> cities;
    
    private List<Area> countries;
    
    /**
     * Each adapter wraps one of the *Items lists, so those lists must be changed in place and
     * never replaced.
     */
    private AreaAdapter provinceAdapter;
    
    private AreaAdapter cityAdapter;
    
    private AreaAdapter countryAdapter;
    
    // 筛选之后的Item
    List<Area> provinceItems;
    
    List<Area> cityItems;
    
    List<Area> countryItems;
    
    /**
     * Set by the item click listeners; selectedProvince is kept while the user goes down a level,
     * so the city result can include it.
     */
    Area selectedProvince;
    
    Area selectedCity;
    
    Area selectedCountry;
    
    // 1:省份 2:市区 3:县级
    private int level = 1;
    
    /**
     * When true, every province's child count is forced to 0 after loading, so a province tap
     * returns at once instead of opening the city level.
     */
    private boolean justChooseProvince = false;
    
    /**
     * The latest task for each level is kept so that a new load can cancel one that has not
     * finished.
     */
    private LoadProvincesTask provinceTask;
    
    private LoadCitiesTask cityTask;
    
    private LoadCountriesTask countryTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_radio_filter);
        // context must be set before initData, which passes it to the adapters.
        context = this;
        bindViews();
        initData();
    }
    
    private void bindViews() {
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        titleText = (TextView) findViewById(R.id.tv_title);
        viewFlipper = (ViewFlipper) findViewById(R.id.vf_area);
        provinceList = (ListView) findViewById(R.id.lv_province);
        cityList = (ListView) findViewById(R.id.lv_city);
        countryList = (ListView) findViewById(R.id.lv_country);
        provinceProgress = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_province);
        cityProgress = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_city);
        countryProgress = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_country);
        keywordEdit = (EditText) findViewById(R.id.et_key_word);
        bindListeners();
    }
    
    @SuppressLint("NewApi")
    private void bindListeners() {
        // Tapping the background layout hides the soft keyboard.
        areaLayout.setOnClickListener(new HideKeyboardClickListener(this));
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));
        countryList.setOnItemClickListener(new AreaItemClickListener(this));
        keywordEdit.addTextChangedListener(new AreaSearchWatcher(this));
    }
    
    private void initData() {
        titleText.setText("选择地区");
        readIntentExtras();
        provinces = new ArrayList<Area>();
        cities = new ArrayList<Area>();
        countries = new ArrayList<Area>();
        provinceItems = new ArrayList<Area>();
        cityItems = new ArrayList<Area>();
        countryItems = new ArrayList<Area>();
        // The adapters wrap the filtered lists, so filterItems and updateList change what is
        // displayed by editing these lists.
        provinceAdapter = new AreaAdapter(context, provinceItems, true);
        cityAdapter = new AreaAdapter(context, cityItems, false);
        countryAdapter = new AreaAdapter(context, countryItems, false);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        countryList.setAdapter(countryAdapter);
        loadProvinces();
    }
    
    /**
     * Leaves justChooseProvince false when the extras or the key are missing.
     */
    private boolean readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null || !bundle.containsKey(JUST_CHOOSE_PROVINCE_KEY)) {
            return false;
        }
        justChooseProvince = bundle.getBoolean(JUST_CHOOSE_PROVINCE_KEY);
        return true;
    }
    
    private void loadProvinces() {
        // The list stays hidden behind the progress bar until showProvinces swaps them back.
        provinceProgress.setVisibility(View.VISIBLE);
        provinceList.setVisibility(View.GONE);
        // 1.创建一个异步任务去数据库里面读取国内的省
        // 如果上一次查询还没结束，就停止之前的任务
        if (provinceTask != null && provinceTask.getStatus() != AsyncTask.Status.FINISHED) provinceTask.cancel(true);
        provinceTask = new LoadProvincesTask();
        // Parent id 0 selects the top-level rows, which showProvinces treats as provinces.
        provinceTask.execute(0);
    }
    
    /**
     * Called by ProvinceItemClickListener after showNextLevel; the city list stays hidden until
     * LoadCitiesTask delivers the children of provinceId.
     */
    public void loadCities(int provinceId) {
        cityList.setVisibility(View.GONE);
        cityProgress.setVisibility(View.VISIBLE);
        // A cancelled AsyncTask does not run onPostExecute, so a slow earlier query cannot
        // overwrite the newer city list.
        if (cityTask != null && cityTask.getStatus() != AsyncTask.Status.FINISHED) cityTask.cancel(true);
        cityTask = new LoadCitiesTask();
        cityTask.execute(provinceId);
    }
    
    /**
     * Called by CityItemClickListener after showNextLevel; the same cancel-then-start pattern
     * applies for the county level.
     */
    public void loadCountries(int cityId) {
        countryList.setVisibility(View.GONE);
        countryProgress.setVisibility(View.VISIBLE);
        if (countryTask != null && countryTask.getStatus() != AsyncTask.Status.FINISHED) countryTask.cancel(true);
        countryTask = new LoadCountriesTask();
        countryTask.execute(cityId);
    }
    
    /**
     * Copies source into both the displayed list (target) and the full list used for filtering
     * (localList), then refreshes the adapter and swaps the progress bar for the list. The two
     * lists hold the same elements but stay separate, so filtering target later never shrinks
     * localList.
     */
    private void updateList(List<Area> source, List<Area> target, List<Area> localList,
            BaseAdapter listAdapter, ListView listView, ProgressBarCircularIndeterminate loadingBar) {
        target.clear();
        target.addAll(source);
        localList.clear();
        localList.addAll(source);
        listAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }
    
    /**
     * Back control handler: hides the keyboard tied to view, then applies the level-aware back
     * logic below.
     */
    public void onBackPressed(View view) {
        KeyboardUtil.hideSoftInput(this, view);
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        // Level 1 closes the picker without setting a result; levels 2 and 3 slide back one list,
        // for example from counties (3) to cities (2).
        switch (level) {
            case 1:
                finish();
                break;
            case 2:
                showPreviousLevel();
                break;
            case 3:
                showPreviousLevel();
                break;
        }
    }
    
    /**
     * Uses the reverse animations; level is decremented together with the flipper so it keeps
     * naming the visible list.
     */
    private void showPreviousLevel() {
        viewFlipper.setInAnimation(this, R.anim.in_left2right);
        viewFlipper.setOutAnimation(this, R.anim.out_left2right);
        level--;
        viewFlipper.showPrevious();
        // Clears the search text, since the keyword applied to the list being left.
        keywordEdit.setText("");
    }
    
    /**
     * Called by the item click listeners before the next load starts, so level already names the
     * new list when filterItems runs.
     */
    final void showNextLevel() {
        viewFlipper.setInAnimation(this, R.anim.in_right2left);
        viewFlipper.setOutAnimation(this, R.anim.out_right2left);
        level++;
        viewFlipper.showNext();
        keywordEdit.setText("");
    }
    
    /**
     * Re-filters the full list of the current level into its displayed list and refreshes that
     * adapter. For example, at level 2 with keyword "A", only cities whose names contain "A" stay
     * visible.
     */
    void filterItems(String keyword) {
        switch (level) {
            case 1:
                if (provinces != null) {
                    List<Area> newItems = filterList(keyword, provinces);
                    provinceItems.clear();
                    provinceItems.addAll(newItems);
                    provinceAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (cities != null) {
                    List<Area> newItems = filterList(keyword, cities);
                    cityItems.clear();
                    cityItems.addAll(newItems);
                    cityAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (countryItems != null) {
                    List<Area> newItems = filterList(keyword, countries);
                    countryItems.clear();
                    countryItems.addAll(newItems);
                    countryAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    
    private List<Area> filterList(String keyword, List<Area> source) {
        // An empty or null keyword returns source itself, so the caller copies the full list back
        // into the displayed one.
        if (TextUtils.isEmpty(keyword)) return source;
        List<Area> areas = new ArrayList<Area>();
        for (Area area : source) {
            // Plain, case-sensitive substring match on the name; the original order is preserved.
            if (area.getName().contains(keyword)) areas.add(area);
        }
        return areas;
    }
    
    /**************************************************************
     * <p>
     * <b>CLASS</b>:加载市区异步任务
     * </p>
     **************************************************************/
    class LoadCitiesTask extends AsyncTask<Integer, Integer, List<Area>> {
        
        @Override
        protected List<Area> doInBackground(Integer... params) {
            // Runs off the main thread; params[0] is the province id passed by loadCities.
            return queryAreas(params);
        }
        
        @Override
        protected void onPostExecute(List<Area> result) {
            // Runs on the main thread, so views and the lists can be touched here.
            showCities(result);
        }
        
        /**
         * <p>
         * <b>OTHER_METHOD</b>:节约 加载数据库操作 每次数据库只打开一次
         * </p>
         */
        protected List<Area> queryAreas(Integer... provinces) {
            if (database == null) database = DatabaseManager.getInstance().openDatabase("norderel");
            return AreaDao.getAreasByParent(database, provinces[0]);
        }
        
        /**
         * <p>
         * <b>METHOD</b>:填充市区数据
         * </p>
         */
        protected void showCities(List<Area> areas) {
            Log.i("tag", "city:" + areas.toString());
            // cityItems is the displayed list and cities the full list; see updateList.
            updateList(areas, cityItems, cities, cityAdapter, cityList, cityProgress);
            super.onPostExecute(areas);
        }
    }
    
    /**************************************************************
     * <p>
     * <b>CLASS</b>:加载省份异步任务
     * </p>
     **************************************************************/
    class LoadProvincesTask extends AsyncTask<Integer, Integer, List<Area>> {
        
        @Override
        protected List<Area> doInBackground(Integer... params) {
            return queryAreas(params);
        }
        
        @Override
        protected void onPostExecute(List<Area> result) {
            showProvinces(result);
        }
        
        /**
         * <p>
         * <b>OTHER_METHOD</b>:节约 加载数据库操作 每次数据库只打开一次
         * </p>
         */
        protected List<Area> queryAreas(Integer... provinces) {
            if (database == null) database = DatabaseManager.getInstance().openDatabase("norderel");
            return AreaDao.getAreasByParent(database, provinces[0]);
        }
        
        /**
         * <p>
         * <b>METHOD</b>:填充省份数据
         * </p>
         */
        protected void showProvinces(List<Area> areas) {
            // Zeroing childCount here is what makes ProvinceItemClickListener take its return
            // branch for every province.
            if (justChooseProvince) {
                for (Area area : areas) {
                    area.setChildCount(0);
                }
            }
            // Same steps as updateList: provinces is the full list and provinceItems the displayed
            // one.
            provinces.clear();
            provinces.addAll(areas);
            provinceItems.clear();
            provinceItems.addAll(areas);
            provinceAdapter.notifyDataSetChanged();
            provinceProgress.setVisibility(View.GONE);
            provinceList.setVisibility(View.VISIBLE);
            super.onPostExecute(areas);
        }
        
    }
    
    /**************************************************************
     * <p>
     * <b>CLASS</b>:加载县级异步任务
     * </p>
     **************************************************************/
    class LoadCountriesTask extends AsyncTask<Integer, Integer, List<Area>> {
        
        @Override
        protected List<Area> doInBackground(Integer... params) {
            // params[0] is the city id passed by loadCountries.
            return queryAreas(params);
        }
        
        @Override
        protected void onPostExecute(List<Area> result) {
            showCountries(result);
        }
        
        /**
         * <p>
         * <b>OTHER_METHOD</b>:节约 加载数据库操作 每次数据库只打开一次
         * </p>
         */
        protected List<Area> queryAreas(Integer... countryIds) {
            if (database == null) database = DatabaseManager.getInstance().openDatabase("norderel");
            return AreaDao.getAreasByParent(database, countryIds[0]);
        }
        
        /**
         * <p>
         * <b>METHOD</b>:填充县级数据
         * </p>
         */
        protected void showCountries(List<Area> areas) {
            Log.i("tag", "country:" + areas.toString());
            // countryItems is the displayed list and countries the full list.
            updateList(areas, countryItems, countries, countryAdapter, countryList, countryProgress);
            super.onPostExecute(areas);
        }
    }
}
