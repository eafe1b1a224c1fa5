package com.norderel.online.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.view.LoadingDialog;

/**
 * Base for pages shown in SubActivity. onCreateView inflates getLayoutId() into rootView, then
 * runs the view hooks and the listener hooks; onActivityCreated runs the data hooks before
 * SubBasicFragment's own work; releaseResources runs the release hooks. Each slot has several
 * names because subclasses override it under different ones; a subclass overrides one name per
 * slot. onLoad, onRefresh and onRelease keep their LifecycleCallbacks meaning: views, data,
 * listeners.
 */
public abstract class MvcFragment extends SubBasicFragment implements LifecycleCallbacks {

	/**
	 * The host activity, set in onAttach and cleared after onDetach.
	 */
	public Context context;

	private Drawable defaultBackground;

	private LoadingDialog loadingDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		defaultBackground = rootView.getBackground();
		// 初始化控件
		initView();
		initViews();
		bindViews();
		onLoad();
		// 设置监听
		initListener();
		initListeners();
		bindListener();
		bindListeners();
		setListeners();
		onRelease();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 加载数据; the views and listeners exist already.
		initData();
		loadData();
		onRefresh();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Called by BaseFragment.onDetach after rootView, hostActivity and arguments are cleared.
	 * Subclasses override this or one of the release hooks it calls.
	 */
	@Override
	public void releaseResources() {
		release();
		releaseViews();
	}

	@Override
	public void onDetach() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		defaultBackground = null;
		super.onDetach();
		context = null;
	}

	// ---------------------------------------------------------------
	// Hooks
	// ---------------------------------------------------------------

	/**
	 * The page layout. Subclasses override this or getLayoutResId.
	 */
	public int getLayoutId() {
		return getLayoutResId();
	}

	public int getLayoutResId() {
		return 0;
	}

	public void initView() {
	}

	public void initViews() {
	}

	public void bindViews() {
	}

	@Override
	public void onLoad() {
	}

	public void initListener() {
	}

	public void initListeners() {
	}

	public void bindListener() {
	}

	public void bindListeners() {
	}

	public void setListeners() {
	}

	@Override
	public void onRelease() {
	}

	public void initData() {
	}

	public void loadData() {
	}

	@Override
	public void onRefresh() {
	}

	public void release() {
	}

	public void releaseViews() {
	}

	// ---------------------------------------------------------------
	// Helpers
	// ---------------------------------------------------------------

	public View findView(int id) {
		return rootView.findViewById(id);
	}

	public TextView findTextView(int id) {
		return (TextView) rootView.findViewById(id);
	}

	public Button findButton(int id) {
		return (Button) rootView.findViewById(id);
	}

	/**
	 * Opens the page with this FragmentID in a new SubActivity.
	 */
	public void openPage(int id) {
		startSubActivity(id);
	}

	public void openPage(int id, Bundle args) {
		startSubActivity(id, args);
	}

	public void startFragment(int id) {
		startSubActivity(id);
	}

	public void startFragment(int id, Bundle args) {
		startSubActivity(id, args);
	}

	public void startPage(int id, Bundle args) {
		startSubActivity(id, args);
	}

	/**
	 * Opens the page like startSubActivity; the args carry what the page shows.
	 */
	public void startActivityWithResult(int id, Bundle args) {
		startSubActivity(id, args);
	}

	/**
	 * Shows or hides the page's loading dialog.
	 */
	public void setLoadingVisible(boolean visible) {
		if (visible) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context);
			}
			loadingDialog.show();
		} else if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * With false the root view drops the background its layout gives it, so the page's own
	 * colours show; true puts it back.
	 */
	public void setDefaultBackground(boolean enabled) {
		rootView.setBackgroundDrawable(enabled ? defaultBackground : null);
	}

	/**
	 * Shows or hides the top bar's title, when the layout has one.
	 */
	public void showTitleBar(boolean show) {
		setVisible(R.id.tv_top_bar_title, show);
	}

	public void showBackButton(boolean show) {
		setVisible(R.id.iv_top_bar_back, show);
	}

	private void setVisible(int id, boolean show) {
		View view = rootView.findViewById(id);
		if (view != null) {
			view.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
