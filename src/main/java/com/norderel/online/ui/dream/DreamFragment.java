/*
 * Builds the dream home screen: a paged header of categories, an ad banner, and three grids
 * (nearby, hot, newest) that show four dreams each. onCreateView calls onLoad, which finds the
 * views, fills the header from cached categories, wires the click listeners and creates the
 * banner. onActivityCreated then calls onRefresh, which registers registry listeners, builds the
 * grid adapters and starts a header refresh. refreshAll starts five loads (ads, category settings,
 * nearby, hot, newest), and each load clears its own loaded flag. The result handlers report back
 * through the on…Result methods, and checkAllLoaded ends the pull indicator only when all five
 * flags are set again. An error flag from the ad or category request ends it at once.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Category;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Image;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.dream.adapter.BannerAdapter;
import com.norderel.online.ui.dream.adapter.HeaderItemAdapter;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.KeyRegistry;
import com.norderel.online.util.event.PairListRegistry;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.util.location.LocationManager;
import com.norderel.online.view.BannerController;
import com.norderel.online.view.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 梦想
 * 
 */
public class DreamFragment extends SubBasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks,
		PullToRefreshView.HeaderRefreshListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are found in onLoad before the view is returned, so onRefresh can use them.
		rootView = inflater.inflate(R.layout.dream_fragment, container, false);
		onLoad();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// onRefresh runs before the super call, so the adapters are set and the first refresh has
		// started by the time the base class finishes.
		onRefresh();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onLoad() {
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
		// This screen has no paging, so only the header pull is enabled.
		refreshView.setEnablePullLoadMoreDataStatus(false);
		nearbyGrid = (GridView) rootView.findViewById(R.id.gv_nearby);
		hotGrid = (GridView) rootView.findViewById(R.id.gv_hot);
		newestGrid = (GridView) rootView.findViewById(R.id.gv_newest);
		((TextView) rootView.findViewById(R.id.tv_top_bar_title))
				.setText(R.string.dream_shop);
		rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		// setupHeader shows cached categories right away, before any network result arrives.
		setupHeader();
		onRelease();
		setupAd();
	}

	@Override
	public void onRefresh() {
		registerListeners();
		hotList = new ArrayList<Dream>();
		nearbyList = new ArrayList<Dream>();
		newestList = new ArrayList<Dream>();
		// 14785 is the same value the nearby row passes to openDreamList and adds to the nearby
		// cache key.
		nearbyAdapter = DailyViewHelper.newDreamAdapter(hostActivity,
				nearbyList, 14785);
		nearbyGrid.setAdapter(nearbyAdapter);
		hotAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity,
				hotList);
		hotGrid.setAdapter(hotAdapter);
		newestAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity,
				newestList);
		newestGrid.setAdapter(newestAdapter);

		nearbyGrid.setFocusable(false);
		hotGrid.setFocusable(false);
		newestGrid.setFocusable(false);

		// Starting the header refresh leads to onHeaderRefresh, which runs refreshAll.
		refreshView.startHeaderRefresh();
	}

	@Override
	public void onRelease() {
		refreshView.setOnHeaderRefreshListener(this);
		newestGrid.setOnItemClickListener(this);
		nearbyGrid.setOnItemClickListener(this);
		hotGrid.setOnItemClickListener(this);
		rootView.findViewById(R.id.rl_nearby).setOnClickListener(this);
		rootView.findViewById(R.id.rl_hot).setOnClickListener(this);
		rootView.findViewById(R.id.rl_newest).setOnClickListener(this);
		rootView.findViewById(R.id.rl_search).setOnClickListener(this);
		rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshAll();
	}

	@Override
	public void onResume() {
		// The banner scrolls only while the fragment is resumed, and the null check covers the
		// time after releaseResources has cleared it.
		if (adBanner != null) {
			adBanner.startAutoScroll();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (adBanner != null) {
			adBanner.stopAutoScroll();
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			// Back finishes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		case R.id.rl_nearby:
			openDreamList(hostActivity.getResources().getString(
					R.string.dream_nearby), 14785);
			break;
		case R.id.rl_hot:
			openDreamList(hostActivity.getResources().getString(
					R.string.dream_hot), 87985);
			break;
		case R.id.rl_newest:
			openDreamList(hostActivity.getResources().getString(
					R.string.dream_newest), 23652);
			break;
		case R.id.rl_search:
			// Search opens only when ensureLoggedIn returns true.
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				startSubActivity(26);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Each grid's position indexes its own list, so a tap opens the same dream screen with the
		// matching Dream.
		switch (parent.getId()) {
		case R.id.gv_nearby:
			bundle.putSerializable("dream", nearbyList.get(position));
			startSubActivity(19, bundle);
			break;
		case R.id.gv_hot:
			bundle.putSerializable("dream", hotList.get(position));
			startSubActivity(19, bundle);
			break;
		case R.id.gv_newest:
			bundle.putSerializable("dream", newestList.get(position));
			startSubActivity(19, bundle);
			break;
		}
	}

	void openCategory(Category category) {
		// A category opens the same dream list screen, with its name as the title and its ID as
		// the type.
		openDreamList(category.getStrCategoryName(), category.getnCategoryID());
	}

	private void setupHeader() {
		HeaderItemAdapter.OnCategoryClickListener click = DreamCategoryClickListener
				.create(this);
		categoryList = new ArrayList<Category>();
		viewPager = (ViewPager) rootView.findViewById(R.id.vp);
		// ViewPager raises an offscreen limit below 1 to 1, so one neighbour page stays alive
		// anyway.
		viewPager.setOffscreenPageLimit(0);
		headerAdapter = new HeaderItemAdapter(hostActivity, click, categoryList);
		viewPager.setAdapter(headerAdapter);
		// This is the JSON that onCategoryResult saved from the last successful category response.
		String jsonStr = PrefsUtil.getStringByRes(R.string.Cache_Category);
		if (!TextUtils.isEmpty(jsonStr)) {
			Result result = JsonUtil.parseResult(jsonStr);
			showCategories(result);
		}
	}

	private void showCategories(Result result) {
		// The list is cleared first, so repeated results replace the header items instead of
		// adding to them. When nFlag is not 1, the list stays empty and the header row is hidden.
		// The adapter is told at once and the header row stays hidden until categories are shown,
		// so the early returns below leave an empty, hidden header.
		categoryList.clear();
		headerAdapter.notifyDataSetChanged();
		rootView.findViewById(R.id.ll_head_type).setVisibility(View.GONE);
		if (result.getnFlag() == 1) {
			List<Category> list = result.getCategoryList();
			if (list == null || list.size() < 0) {
				return;
			}
			for (Category category : list) {
				// 筛去数量为0的类别
				if (category.getnDreamCount() > 0) {
					categoryList.add(category);
				}
			}
			int count = categoryList.size();
			if (count <= 0) {
				return;
			}
			// add nullItem(s)
			int numColumns = count <= 4 ? 4 : 8;
			if (count % numColumns != 0) {
				int numNullItem = numColumns * (count / numColumns + 1) - count;
				for (int i = 0; i < numNullItem; i++) {
					Category category = new Category();
					category.setIsNull(true);
					categoryList.add(category);
				}
			}
			headerAdapter.notifyDataSetChanged();
		}
		// The header row is shown only when at least one item, real or padding, is in the list.
		rootView.findViewById(R.id.ll_head_type).setVisibility(
				categoryList.size() > 0 ? View.VISIBLE : View.GONE);
	}

	private void setupAd() {
		BannerAdapter.OnImageClickListener click = DreamBannerClickListener
				.create(this);
		// The banner is created once in onLoad, and onResume and onPause start and stop its
		// scrolling.
		adBanner = new BannerController(hostActivity, rootView,
				72, 17,
				click);
		Log.v("lg", "创建广告......VIEW......32323232323232323232");
	}

	void openImage(Image image, int position) {
		// The position is ignored, and images with an empty URL do nothing.
		if (!TextUtils.isEmpty(image.getStrUrl())) {
			openWebView(null, image.getStrUrl());
		}
	}

	private void loadAd() {
		ResultCallback callback = DreamAdResultHandler.create(this);
		// The old ad task is cancelled so a repeat refresh does not leave two ad requests running.
		if (adTask != null) {
			adTask.cancel();
		}
		adTask = new HttpTask(hostActivity)
				.setPath("Ad/getadlist")
				.setRequestType(HttpTask.RequestType.NO_ENCRYPT).setCacheEnabled(true)
				.setCacheKey("Ad/getadlist");
		adTask.setListener(callback);
		adTask.execute();
		// Clearing the flag makes checkAllLoaded wait for this new response.
		adLoaded = false;
	}

	final void onAdResult(Result result) {
		int flag = result.getnFlag();
		// Any flag other than 1 or 0 changes nothing, so the pull indicator keeps running.
		if (flag == 1) {
			adBanner.setImages(result.getADList());
			adLoaded = true;
			checkAllLoaded();
		} else if (flag == 0) {// 错误
			ToastUtils.showShortToast(result.getStrError());
			refreshView.onRefreshComplete();
		}
	}

	/**
	 * Unlike the other four loads, this request has no cache set.
	 */
	private void loadPostSetting() {
		ResultCallback callback = DreamCategoryResultHandler.create(this);
		if (postSettingTask != null) {
			postSettingTask.cancel();
		}
		// 梦想相关配置信息。（类别比较常用）
		postSettingTask = new HttpTask(hostActivity)
				.setPath("Setting/getpostsetting").setRequestType(
						HttpTask.RequestType.NO_ENCRYPT);
		postSettingTask.setListener(callback);
		postSettingTask.execute();
		postSettingLoaded = false;
	}

	final void onCategoryResult(Result result) {
		int flag = result.getnFlag();
		if (flag == 1) {
			// The whole result is saved as JSON so setupHeader can show these categories on the
			// next start.
			PrefsUtil.putStringByRes(R.string.Cache_Category, JsonUtil.toJson(result));
			showCategories(result);
			postSettingLoaded = true;
			checkAllLoaded();
		} else if (flag == 0) {// 错误
			ToastUtils.showShortToast(result.getStrError());
			refreshView.onRefreshComplete();
		}
	}

	private void refreshAll() {
		// All five requests start together. The nearby load needs a saved latitude; if there is
		// none, requestLocation runs instead, and nearbyLoaded keeps its old value until
		// loadNearby runs.
		loadAd();
		loadPostSetting();
		String lat = PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE);
		if (!LocationManager.isValidCoordinate(lat)) {
			requestLocation();
		} else {
			loadNearby();
		}
		loadHot();
		loadNewest();
	}

	private void requestLocation() {
		DreamLocationCallback locationCallback = new DreamLocationCallback(this);
		LocationManager.getInstance().startLocation(hostActivity,
				locationCallback);
	}

	final void loadNearby() {
		// The coordinate is read again because this can run after a location lookup.
		String lat = PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE);
		String lng = PrefsUtil.getStringByRes(R.string.OnLine_LONGITUDE);
		if (!LocationManager.isValidCoordinate(lat)) {
			// With no valid location the nearby part counts as done, so the refresh can still
			// finish, and the user is told why the list is empty.
			nearbyLoaded = true;
			ToastUtils.showShortToast(R.string.error_no_location);
			checkAllLoaded();
		} else {
			ResultCallback resultCallback = DreamResultRelayTwo
					.create(this);
			TreeMap<String, String> paramMap = new TreeMap<String, String>();
			paramMap.put("nPage", "1");
			paramMap.put("nPageSize", "4");
			paramMap.put("strOrderBy", "DESC");
			paramMap.put("strLat", lat);
			paramMap.put("strLng", lng);
			if (nearbyTask != null) {
				nearbyTask.cancel();
			}
			// The three grids share one path, so the row's number keeps their cache keys apart:
			// the nearby key is "Dream/getdreamlist14785dream".
			nearbyTask = new HttpTask(hostActivity)
					.setRequestType(HttpTask.RequestType.NO_ENCRYPT)
					.setPath("Dream/getdreamlist").setParams(paramMap)
					.setCacheEnabled(true)
					.setCacheKey("Dream/getdreamlist"
							+ String.valueOf(14785)
							+ "dream");
			nearbyTask.setListener(resultCallback);
			nearbyTask.execute();
			nearbyLoaded = false;
		}
	}

	void onNearbyResult(Result result) {
		// The loaded flag is set only when ListUpdater.refreshDreamList returns true; otherwise it
		// stays false and checkAllLoaded keeps waiting.
		if (ListUpdater.refreshDreamList(result, nearbyList, nearbyAdapter,
				refreshView)) {
			nearbyLoaded = true;
			checkAllLoaded();
		}
	}

	private void loadNewest() {
		// Page 1 with page size 4 fills this grid's single preview row, ordered by "New".
		ResultCallback resultCallback = DreamResultRelayOne
				.create(this);
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("nPage", "1");
		paramMap.put("nPageSize", "4");
		paramMap.put("strOrderBy", "DESC");
		paramMap.put("strOrder", "New");
		if (recentTask != null) {
			recentTask.cancel();
		}
		recentTask = new HttpTask(hostActivity)
				.setRequestType(HttpTask.RequestType.NO_ENCRYPT)
				.setPath("Dream/getdreamlist").setParams(paramMap)
				.setCacheEnabled(true)
				.setCacheKey("Dream/getdreamlist"
						+ String.valueOf(23652)
						+ "dream");
		recentTask.setListener(resultCallback);
		recentTask.execute();
		newestLoaded = false;
	}

	void onNewestResult(Result result) {
		// Handled the same way as the nearby result, using the newest list and adapter.
		if (ListUpdater.refreshDreamList(result, newestList, newestAdapter,
				refreshView)) {
			newestLoaded = true;
			checkAllLoaded();
		}
	}

	private void loadHot() {
		// The hot result is handled by DreamResultRefreshHandler, not by an on…Result method in
		// this class.
		DreamResultRefreshHandler resultCallback = new DreamResultRefreshHandler(
				this);
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("nPage", "1");
		paramMap.put("nPageSize", "4");
		paramMap.put("strOrderBy", "DESC");
		paramMap.put("strOrder", "Hot");
		if (hotTask != null) {
			hotTask.cancel();
		}
		hotTask = new HttpTask(hostActivity)
				.setRequestType(HttpTask.RequestType.NO_ENCRYPT)
				.setPath("Dream/getdreamlist").setParams(paramMap)
				.setCacheEnabled(true)
				.setCacheKey("Dream/getdreamlist"
						+ String.valueOf(87985)
						+ "dream");
		hotTask.setListener(resultCallback);
		hotTask.execute();
		hotLoaded = false;
	}

	// 所有数据在第一次加载成功时，才完成刷新。
	final void checkAllLoaded() {
		// Each loader clears its own flag when it starts, so one slow or failed request holds the
		// indicator until it succeeds.
		if (newestLoaded && hotLoaded && nearbyLoaded && postSettingLoaded
				&& adLoaded) {
			refreshView.onRefreshComplete();
		}
	}

	/**
	 * 打开梦想列表
	 */
	private void openDreamList(String title, int nType) {
		Bundle bundle = new Bundle();
		// The receiving list screen gets the title and the type number under the dream_title and
		// dream_type keys.
		Log.v("lg", "热门梦想。。。。" + title + "......" + nType);
		bundle.putString("dream_title", title);
		bundle.putInt("dream_type", nType);
		startSubActivity(17, bundle);
	}

	private void registerListeners() {
		// The listeners are kept in fields so releaseResources can remove the same instances.
		headerListener = DreamSerializableRelay
				.create(this);
		adListener = DreamIntRelayOne.create(this);
		followListener = DreamIntRelayTwo
				.create(this);
		SerialRegistry.getInstance().addListener(headerListener);
		KeyRegistry.getInstance().addListener(adListener);
		PairListRegistry.getInstance().addListener(followListener);
	}

	void onFollowChanged(Serializable object, int which) {
		// A dream may appear in more than one grid, so all three lists are searched by ID and
		// every adapter is redrawn.
		if (object != null && object instanceof Dream) {
			Dream dream = (Dream) object;
			updateFollowCount(nearbyList, dream.getnDreamID(), which);
			updateFollowCount(hotList, dream.getnDreamID(), which);
			updateFollowCount(newestList, dream.getnDreamID(), which);
			nearbyAdapter.notifyDataSetChanged();
			hotAdapter.notifyDataSetChanged();
			newestAdapter.notifyDataSetChanged();
		}
	}

	void onRefreshEvent(int tag) {
		// The tag is ignored, and any event reruns the full five-part refresh.
		refreshAll();
	}

	void finishIfNeeded(int requestCode) {
		// requestCode is ignored, and the nearby load is always retried; loadNearby itself checks
		// whether a location is now saved.
		loadNearby();
	}

	/**
	 * Only the first entry with a matching ID in each list changes, because of the break. A which
	 * of 1 adds one follower, and any other value takes one away, so 5 becomes 6 or 4.
	 */
	private void updateFollowCount(List<Dream> list, int nDreamID, int which) {
		for (Dream dream : list) {
			if (dream.getnDreamID() == nDreamID) {
				int count = dream.getnFollowCount();
				if (which == 1) {
					count++;
				} else {
					count--;
				}
				dream.setnFollowCount(count);
				break;
			}
		}
	}

	@Override
	public void releaseResources() {
		// The listeners are removed from their registries first, then the banner is released and
		// all five tasks are cancelled before the view and data fields are cleared.
		SerialRegistry.getInstance().removeListener(headerListener);
		KeyRegistry.getInstance().removeListener(adListener);
		PairListRegistry.getInstance().removeListener(followListener);
		followListener = null;
		headerListener = null;
		adListener = null;
		if (adBanner != null) {
			adBanner.release();
		}
		adBanner = null;

		if (hotTask != null) {
			hotTask.cancel();
		}
		hotTask = null;
		if (recentTask != null) {
			recentTask.cancel();
		}
		recentTask = null;
		if (postSettingTask != null) {
			postSettingTask.cancel();
		}
		postSettingTask = null;
		if (nearbyTask != null) {
			nearbyTask.cancel();
		}
		nearbyTask = null;
		if (adTask != null) {
			adTask.cancel();
		}
		adTask = null;

		refreshView = null;
		viewPager = null;
		nearbyGrid = null;
		hotGrid = null;
		newestGrid = null;

		headerAdapter = null;
		nearbyAdapter = null;
		hotAdapter = null;
		newestAdapter = null;
		nearbyList = null;
		hotList = null;
		newestList = null;
		categoryList = null;
	}

	public static DreamFragment newInstance(Bundle args) {
		DreamFragment fragment = new DreamFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private HttpTask recentTask; // 最新
	private HttpTask postSettingTask;
	private HttpTask adTask;
	private ObjectListener headerListener;
	private IntListener adListener;
	private IntListener followListener;

	PullToRefreshView refreshView;
	private ViewPager viewPager;
	private BannerController adBanner;
	private GridView nearbyGrid;
	private GridView hotGrid;
	private GridView newestGrid;
	private HeaderItemAdapter headerAdapter;
	CommonAdapter<Dream> hotAdapter;
	private CommonAdapter<Dream> nearbyAdapter;
	private CommonAdapter<Dream> newestAdapter;
	private List<Dream> nearbyList;
	List<Dream> hotList;
	private List<Dream> newestList;
	private List<Category> categoryList;

	private final String dreamListUrl = "Dream/getdreamlist";
	private HttpTask hotTask;
	private HttpTask nearbyTask;
	/**
	 * These flags start false and stay false until the first successful result for each part.
	 */
	private boolean adLoaded = false;
	boolean hotLoaded = false;
	private boolean newestLoaded = false;
	private boolean nearbyLoaded = false;
	private boolean postSettingLoaded = false;
}
