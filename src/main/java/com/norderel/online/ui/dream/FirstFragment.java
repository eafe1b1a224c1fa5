/*
 * Builds the home screen: a pull-to-refresh container holding an ad banner, a paged grid of
 * categories and a row of tabs over a ViewPager of four child fragments. A refresh starts three
 * loads at once (the ad list, a location fix and the post settings that carry the categories),
 * each with its own callback object created from this fragment. The results are applied by
 * handleAdResult, saveLocation and handleSettingResult. The last good settings result is cached in
 * preferences as JSON, so the category header can be filled at startup before any request answers.
 * releaseResources removes the registry listeners, releases the banner and cancels pending
 * requests.
 */
package com.norderel.online.ui.dream;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.FragmentAdapter;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Category;
import com.norderel.online.model.Image;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.dream.adapter.BannerAdapter;
import com.norderel.online.ui.dream.adapter.HeaderItemAdapter;
import com.norderel.online.ui.me.MeDreamFragment;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.KeyRegistry;
import com.norderel.online.util.event.PairEventRegistry;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.TickRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.util.location.LocationCallback;
import com.norderel.online.util.location.LocationManager;
import com.norderel.online.view.BannerController;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the search, create and dream buttons, as an item-click
 * listener, and as the pull-to-refresh header listener, which onRelease registers.
 */
public class FirstFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener {
    private String tag;//标记日志用
    protected FragmentActivity activity;

    /**
     * Android recreates fragments through this public no-argument constructor, so every default is
     * set here. adLoaded and visibleToUser start false, which keeps finishRefreshIfReady from
     * stopping the spinner until both are true. pageChangeListener is built now so it already
     * exists when initNewsPager attaches it.
     */
    public FirstFragment() {
        this.tag = FirstFragment.class.getSimpleName();
        adLoaded = false;
        visibleToUser = false;
        firstLoad = true;
        pageChangeListener = new FirstPageChangeListener(this);
    }

    /**
     * Stores the bundle, which may be null, as the fragment arguments; nothing in this class reads
     * them back.
     */
    public static FirstFragment newInstance(Bundle bundle) {
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /*View*/
    public PullToRefreshView refreshView;
    RadioGroup radioGroup;//导航容器
    HorizontalScrollView scrollView;//滚动区
    ImageView indicatorImage;//指示器
    int itemWidth;
    ViewPager newsPager;//内容区
    private BannerController bannerView;
    private ViewPager headerPager;
    private ImageView searchImage;

    /*Data*/
    private List<Category> categories;//分类数据
    float unusedRatio;
    private int unusedCount;
    private HeaderItemAdapter headerAdapter;//分类适配器

    /*Inner*/
    private boolean adLoaded;
    private PageAdapter pagerAdapter;
    /**
     * Public and false at construction; finishRefreshIfReady only ends the refresh while this and
     * adLoaded are both true.
     */
    public boolean visibleToUser;
    private boolean firstLoad;
    /**
     * Each request is kept so that starting the same load again cancels the earlier request, and
     * so that releaseResources can cancel whatever is still pending.
     */
    private HttpTask postSettingTask;
    private HttpTask adTask;
    private HttpTask categoryTask;
    /**
     * These are removed from the event registries in releaseResources and then set to null;
     * categoryListener is removed from both KeyRegistry and TickRegistry.
     */
    private ObjectListener dreamListener;
    private IntListener categoryListener;
    private ChangeListener locationListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /*BEGIN 初始化方法*/
    @Override
    public int getLayoutId() {
        return R.layout.first_fragment;
    }

    @Override
    public void onLoad() {
        // Order matters: the refresh view comes first, initHeader may fill categories from the
        // cache, and initNewsPager needs rootView for the tabs and pages. The title bar and back
        // button are then hidden for this screen.
        refreshView = (PullToRefreshView) findView(R.id.p2rvf);//实例化刷新控件
        refreshView.setEnablePullLoadMoreDataStatus(false);//不允许上拉刷新
        initBanner();
        initHeader();
        initNewsPager();
        showTitleBar(false);
        showBackButton(false);
    }

    /**
     * Looks up the refresh view again, wires the three buttons, then builds the four tabs and
     * their pages so that tab i and page i always refer to the same feed.
     */
    private void initNewsPager() {
        refreshView = (PullToRefreshView) findView(R.id.p2rvf);//实例化刷新控件
        refreshView.setEnablePullLoadMoreDataStatus(false);//不允许上拉刷新

        searchImage = (ImageView) rootView.findViewById(R.id.sosmainimage);
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setOnClickListener(this);
        rootView.findViewById(R.id.rl_tiny_create).setOnClickListener(this);
        rootView.findViewById(R.id.rl_dream).setOnClickListener(this);

        //找到指示器
        indicatorImage = (ImageView) rootView.findViewById(R.id.img1);
        //找到滚动区
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView);
        //找到导航容器
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        //找到内容区
        newsPager = (ViewPager) rootView.findViewById(R.id.news_pager);
        //设置监听器
        newsPager.setOnPageChangeListener(pageChangeListener);

        //初始化页签数据
        String[] tabTitles = {"最热项目", "最新项目", "附近项目", "微项目商城"};
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();

        Bundle mBundle = new Bundle();
        mBundle.putInt("me_dream_type", MeDreamFragment.TYPE_ATTENTION);

        // All four children receive null arguments, and their order here fixes the page indexes 0
        // to 3.
        fragments.add(HotFragment.newInstance(null));
        fragments.add(NewFragment.newInstance(null));
        fragments.add(NearByFragment.newInstance(null));
        fragments.add(TinyFragment.newInstance(null));

        //初始化页内容
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        newsPager.setAdapter(adapter);

        //设置导航条
        int realWidth = OnLineApp.getScreenWidth();
        //初始化按钮
        //1.动态加载RadioButton
        for (int i = 0; i < tabTitles.length; i++) {
            RadioButton radioButton = (RadioButton) View.inflate(hostActivity, R.layout.product_radio_button, null);
            radioButton.setText(tabTitles[i]);
            // The RadioButton id is its index, so checked ids 0 to 3 line up with the adapter's
            // page order.
            radioButton.setId(i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(realWidth / tabTitles.length, RadioGroup.LayoutParams.MATCH_PARENT);
            //2.放到RadioGroup中
            radioGroup.addView(radioButton, i, params);
        }
        //设置初始指示器宽度
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorImage.getLayoutParams();
        // The indicator is exactly one tab wide, using the same integer width as the buttons.
        params.width = realWidth / tabTitles.length;
        indicatorImage.setLayoutParams(params);

        //初始化监听器
        FirstTabCheckedListener tabCheckedListener = new FirstTabCheckedListener(this, realWidth / tabTitles.length);
        //设置监听器
        radioGroup.setOnCheckedChangeListener(tabCheckedListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onRefresh() {
        // Starting the header refresh calls onHeaderRefresh, which starts the loads. The header
        // animation is stopped by onRefreshComplete. That happens in handleSettingResult, in
        // handleAdResult when the flag is 0, or in finishRefreshIfReady.
        refreshView.startHeaderRefresh();//开始刷新
    }

    @Override
    public void onRelease() {
        // Without this registration a manual pull would not reach onHeaderRefresh, and the three
        // loads would never start.
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each button id opens its own sub-activity code; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.rl_tiny_create:
                startSubActivity(60);
                break;
            case R.id.rl_dream:
                startSubActivity(67);
                break;
            case R.id.sosmainimage:
                // The search screen opens only when ensureLoggedIn returns true; otherwise the
                // click does nothing here.
                if(OnLineApp.ensureLoggedIn(getActivity()) == true){
                    startSubActivity(26);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle b = new Bundle();
    }

    //刷新接口监听
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Both a manual pull and onRefresh reload the data. These calls only start the loads. The
        // results can arrive in any order, and the spinner is stopped by whichever handler ends
        // the refresh first.
        loadAds();//先加载广告
        loadLocation();//再获取坐标
        loadPostSettings();//最后加载分类
    }

    //进入前台
    @Override
    public void onResume() {
        // bannerView is null after releaseResources, so auto-scroll is touched only while the
        // banner exists.
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }
        super.onResume();
    }

    //退到后台
    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*END 初始化方法*/

    /*业务逻辑方法*/

    /*Banner逻辑*/
    private void initBanner() {
        // The click listener is built from this fragment and passed to the banner, whose clicks
        // can then reach openImage.
        BannerAdapter.OnImageClickListener imageClickListener = FirstBannerClickListener.create(this);
        bannerView = new BannerController(hostActivity, rootView, 72,
                17, imageClickListener);
    }

    /**
     * An image whose URL is null or empty is ignored; the position argument plays no part.
     */
    void openImage(Image image, int position) {
        if (!TextUtils.isEmpty(image.getStrUrl())) {
            //传递uri，实现链接打开网页
            openWebView(null, image.getStrUrl());
        }
    }

    /*END Banner逻辑*/

    /*分类Header逻辑*/
    void openCategory(Category category) {
        // Opens the same list screen as openDreamList, using the category name as the title and
        // the category id as the type.
        openDreamList(category.getStrCategoryName(), category.getnCategoryID());
    }

    /**
     * The categories list is shared with headerAdapter, so showCategories changes it in place and
     * only has to notify the adapter.
     */
    private void initHeader() {
        HeaderItemAdapter.OnCategoryClickListener categoryClickListener = FirstCategoryClickListener.create(this);

        categories = new ArrayList<Category>();
        headerPager = (ViewPager) rootView.findViewById(R.id.vp);
        // ViewPager treats a limit below 1 as 1, so pages next to the current one are still kept.
        headerPager.setOffscreenPageLimit(0);
        headerAdapter = new HeaderItemAdapter(hostActivity,
                categoryClickListener, categories);
        headerPager.setAdapter(headerAdapter);
        // The cache holds the last settings result with flag 1 (see handleSettingResult). When it
        // is present, categories show at once instead of after the request returns.
        String json = PrefsUtil.getStringByRes(R.string.Cache_Category);
        if (!TextUtils.isEmpty(json)) {
            Result result = JsonUtil.parseResult(json);
            showCategories(result);
        }
    }

    /**
     * Opens sub-activity 17 with the title under dream_title and the type under dream_type.
     */
    private void openDreamList(String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("dream_title", title);
        bundle.putInt("dream_type", type);
        startSubActivity(17, bundle);
    }

    private void loadPostSettings() {
        ResultCallback postSettingCallback = FirstResultHandlerTwo.create(this);

        // Cancels a settings request still running, so only the newest one is kept in
        // postSettingTask.
        if (postSettingTask != null) {
            postSettingTask.cancel();
        }

        postSettingTask = new HttpTask(hostActivity)
                .setPath("Setting/getpostsetting")
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT);
        postSettingTask.setListener(postSettingCallback);
        postSettingTask.execute();
    }

    /**
     * Flag 1 caches the whole result as JSON, redraws the header and stops the spinner; flag 0
     * shows the server error and stops it. Any other flag leaves the result unused and the spinner
     * running.
     */
    final void handleSettingResult(Result result) {
        if (result.getnFlag() == 1) {
            String json = JsonUtil.toJson(result);
            PrefsUtil.putStringByRes(R.string.Cache_Category, json);
            showCategories(result);
            refreshView.onRefreshComplete();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
            refreshView.onRefreshComplete();
        }
    }

    /*END 分类Header逻辑*/

    /*Header广告逻辑*/
    private void loadAds() {
        ResultCallback adCallback = FirstResultHandlerOne.create(this);

        // The ad request is kept in categoryTask: a new ad load cancels the previous one, and
        // releaseResources cancels a pending one.
        if (categoryTask != null) {
            categoryTask.cancel();
        }

        categoryTask = new HttpTask(hostActivity)
                .setPath("Ad/getadlist")
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setCacheEnabled(true)
                .setCacheKey("Ad/getadlist");
        categoryTask.setListener(adCallback);
        categoryTask.execute();
        // Reset after execute(), so the previous ad result no longer counts as loaded for this
        // refresh.
        adLoaded = false;
    }

    // 数据加载完成后调用
    final void handleAdResult(Result result) {
        // Flag 1 replaces the banner images and marks the ads loaded, but the spinner only stops
        // if visibleToUser is also true. Flag 0 shows the error and stops the spinner at once.
        if (result.getnFlag() == 1) {
            bannerView.setImages(result.getADList());
            adLoaded = true;
            finishRefreshIfReady();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
            refreshView.onRefreshComplete();
        }
    }

    /*END Header广告逻辑*/

    /*定位管理逻辑*/
    private void loadLocation() {
        // Every call uses the same callback instance from getInstance.
        LocationCallback callback = FirstLocationListener.getInstance();
        LocationManager.getInstance().startLocation(hostActivity, callback);
    }

    /**
     * Static, so a location callback can call it without a fragment instance. It stores latitude
     * and longitude as decimal strings, which HotAndNewFragment.loadNearbyList reads back; a null
     * location leaves the stored values as they were.
     */
    static void saveLocation(BDLocation location) {
        if (location != null) {
            PrefsUtil.putStringByRes(R.string.OnLine_LATITUDE, String.valueOf(location.getLatitude()));
            PrefsUtil.putStringByRes(R.string.OnLine_LONGITUDE, String.valueOf(location.getLongitude()));
        }
    }

    /*END 定位管理逻辑*/
    private void showCategories(Result result) {
        // Starts by emptying the list and hiding the header, so a result without flag 1, or
        // without any usable categories, leaves the header hidden.
        categories.clear();
        headerAdapter.notifyDataSetChanged();
        rootView.findViewById(R.id.ll_head_type).setVisibility(View.GONE);
        if (result.getnFlag() == 1) {
            List<Category> list = result.getCategoryList();
            if (list == null || list.size() < 0) {
                return;
            }
            for (Category category : list) {
                // Only categories with at least one dream are shown.
                if (category.getnDreamCount() > 0) {
                    categories.add(category);
                }
            }
            int count = categories.size();
            // If no category has dreams, this returns with the header hidden.
            if (count <= 0) {
                return;
            }
            // 用空分类补齐到整页
            int maxItem = count <= 4 ? 4 : 8;
            if (count % maxItem != 0) {
                int lines = count / maxItem + 1;
                int itemCount = maxItem * lines;
                count = itemCount - count;
                for (int i = 0; i < count; i++) {
                    Category category = new Category();
                    category.setIsNull(true);
                    categories.add(category);
                }
            }

            headerAdapter.notifyDataSetChanged();
        }
        // Shows the header only when the list has entries; a non-success result reaches here with
        // an empty list and stays hidden.
        rootView.findViewById(R.id.ll_head_type).setVisibility(
                categories.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the header animation only when the fragment is marked visible and the ads have loaded;
     * otherwise the call does nothing.
     */
    public void finishRefreshIfReady() {
        if (this.visibleToUser && this.adLoaded) {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void releaseResources() {
        PairEventRegistry.getInstance().removeListener(locationListener);
        SerialRegistry.getInstance().removeListener(dreamListener);
        KeyRegistry.getInstance().removeListener(categoryListener);
        TickRegistry.getInstance().removeListener(categoryListener);
        dreamListener = null;
        locationListener = null;
        categoryListener = null;
        if (bannerView != null) {
            bannerView.release();
        }
        bannerView = null;
        refreshView = null;
        if (adTask != null) {
            adTask.cancel();
        }
        if (categoryTask != null) {
            categoryTask.cancel();
        }
        if (postSettingTask != null) {
            postSettingTask.cancel();
        }
        categoryTask = null;
        adTask = null;
    }

    /**
     * A pager adapter that keeps each page's fragment by index and creates it on first request.
     * Pages 0 to 2 are HotAndNewFragment and any later page is a TinyFragment.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        public Fragment[] fragments = null;

        private List<String> titles;

        public PageAdapter(FragmentActivity parent, List<String> titles) {
            super(parent.getSupportFragmentManager());
            this.titles = titles;
            fragments = new Fragment[titles.size()];
        }

        @Override
        public Fragment getItem(int i) {
            // The cached fragment is returned as is, so each index keeps one instance until
            // resetFragments.
            if (fragments[i] != null) {
                return fragments[i];
            } else {
                if (i < 3) {
                    // The index becomes the child's columnCount (0 hot, 1 new, 2 nearby). The back
                    // reference is set because the child uses this fragment's refreshView and
                    // finishRefreshIfReady.
                    HotAndNewFragment fragment = HotAndNewFragment.newInstance(i, titles.get(i));
                    fragment.parentFragment = FirstFragment.this;
                    fragments[i] = fragment;
                } else {
                    TinyFragment fragment = new TinyFragment();
                    fragments[i] = fragment;
                }
                return fragments[i];
            }
        }

        public void resetFragments() {
            // A new array of the same length drops every cached page, so the next getItem builds
            // fresh fragments.
            fragments = new Fragment[titles.size()];
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }
}
