/*
 * Wraps one scrollable child, an AdapterView or ScrollView, between a header inflated in the
 * constructor and a footer appended after inflation, and lets the user drag down to refresh or up
 * to load more. A single value, the header's top margin, encodes the drag: -headerHeight at rest,
 * 0 with the header shown, -(headerHeight+footerHeight) with the footer shown.
 * onInterceptTouchEvent claims mostly vertical moves when the child is at its top or bottom,
 * onTouchEvent shifts the margin and updates labels, and release either starts a refresh, which
 * calls a listener, or snaps back. Callers end a refresh through onRefreshComplete,
 * completeHeaderRefresh or onFooterLoadComplete.
 */
package com.norderel.online.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderel.online.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 下拉刷新控件的自定义View
 */
public class PullToRefreshView extends LinearLayout {
	// refresh states
	private static final int STATE_PULL = 2;// 下拉刷新状态
	/**
	 * Shares the value 2 with STATE_PULL; it is only compared against refreshState, where it marks
	 * that the last refresh started was a footer load.
	 */
	private static final int STATE_LOAD_PULL = 2;// 上拉加载更多的状态
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_REFRESHING = 4;

	private static final int DIRECTION_FOOTER = 0;
	private static final int DIRECTION_HEADER = 1;
	/**
	 * Pixel tolerance: when the first row is at position 0 and its top is within 11 px of the
	 * list's top padding, the list still counts as scrolled to the top.
	 */
	private static final int MIN_ADJUST_VALUE = 11;// 偏移的最小值,可调，运用在什么条件下允许执行下拉及刷新批操作

	private int headerState;// 刷新控件头部在 刷新的时候的状态
	private int footerState;// 刷新控件底部在刷新的时候的状态
	/**
	 * Set to STATE_NORMAL by a header refresh or STATE_LOAD_PULL by a footer load, so
	 * onRefreshComplete knows which part to reset; the initial 0 matches neither, so calling it
	 * before any refresh does nothing.
	 */
	private int refreshState = 0;
	/**
	 * Written by shouldInterceptPull when it claims a gesture and read by the move and release
	 * handlers; its default 0 equals DIRECTION_FOOTER.
	 */
	private int pullDirection;
	private int lastX;// 横坐标
	/**
	 * onTouchEvent overwrites this after each move, so each delta is the step since the previous
	 * event rather than since the press.
	 */
	private int lastY;// 纵坐标

	private boolean enablePullTorefresh = true;
	private boolean enablePullLoadMoreDataStatus = true;
	private boolean touchDisabled;

	private LayoutInflater inflater;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private ImageView headerArrow;
	private ImageView footerArrow;
	private TextView headerText;
	private TextView footerText;
	private TextView lastUpdatedText;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;

	private View headerView;
	private View footerView;
	/**
	 * Measured before any layout pass; serves as the hidden resting offset and, together with
	 * footerHeight, as the release threshold for both directions.
	 */
	private int headerHeight;
	private int footerHeight;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;
	private Context context;

	public PullToRefreshView(Context context) {
		super(context);
		this.context = context;
		initAnimations();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAnimations();
	}

	private void initAnimations() {
		// Turns the arrow half a turn about its centre in 100 ms; fill-after keeps it flipped
		// until the reverse animation runs.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(100);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(100);
		reverseFlipAnimation.setFillAfter(true);

		// The inflater must exist before initHeader; because the header is added in the
		// constructor, it becomes child 0, ahead of the children inflated from XML.
		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	/**
	 * @desc 初始化头部刷新控件
	 */
	private void initHeader() {
		LayoutParams lp = null;
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);

		// No layout has happened yet, so the header is measured by hand to learn the height needed
		// to hide it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// A negative margin equal to the header's height moves it fully above this layout's top
		// edge; dragging down shrinks the margin toward 0, where the header is fully visible.
		lp.topMargin = -(headerHeight);

		headerView.setLayoutParams(lp);
		this.addView(headerView, lp);
	}

	/**
	 * 设置头部刷新View背景色,尾部刷新控件也会改变 ；
	 * @param color
	 */
	public void setBarColor(int color) {
		// Usable only after onFinishInflate has created the footer; before that footerView is
		// still null.
		headerView.setBackgroundColor(color);
		footerView.setBackgroundColor(color);
	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

		measureView(footerView);

		footerHeight = footerView.getMeasuredHeight();

		// Added after the XML children, so it sits below the content; it comes into view when the
		// header margin drops below -headerHeight and shifts everything upward.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
		this.addView(footerView, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer has to be added first, because findScrollableChild counts it as one of the
		// three required children.
		initFooter();
		findScrollableChild();
	}

	private void findScrollableChild() {
		int count = getChildCount();
		// The minimum is header, one XML child and footer; for example, a layout whose XML
		// declares only the list reaches exactly 3.
		if (count < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		View view = null;
		// The loop stops before the last child, which is the footer; if several children match one
		// type, the later one is kept.
		for (int i = 0; i < count - 1; ++i) {
			view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 means UNSPECIFIED with size 0, so the width is constrained only when
		// the layout params give an exact pixel width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive height is used exactly; WRAP_CONTENT and FILL_PARENT are negative constants,
		// so those fall to UNSPECIFIED and the child reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		boolean intercepted = false;
		int y = (int) e.getRawY();
		int x = (int) e.getRawX();
		switch (e.getAction()) {
		// Down only records the start; interception happens on the first qualifying move, after
		// which the rest of the gesture goes to onTouchEvent, whose first delta is measured from
		// this point.
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastY;
			int deltaX = x -lastX;
			// The gesture must be mostly vertical: for example dy 30 with dx 15 passes (30 >
			// 22.5), while dx 25 fails (30 < 37.5). shouldInterceptPull runs only after that check
			// passes, and it may set pullDirection.
			if (Math.abs(deltaY) > Math.abs(deltaX) * 1.5 && shouldInterceptPull(deltaY)) {
				intercepted = true;
			}
			break;
		}
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean success = true;
		if (!touchDisabled) {
			int y = (int) e.getRawY();
			switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int delta = y - lastY;
				if (pullDirection == DIRECTION_HEADER) {
					updateHeaderState(delta);
				} else if (pullDirection == DIRECTION_FOOTER) {
					updateFooterState(delta);
				}
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int topMargin = getHeaderTopMargin();
				if (pullDirection == DIRECTION_HEADER) {
					// A header refresh starts only if the header was fully revealed (margin 0 or
					// more); otherwise it snaps back to hidden.
					if (topMargin >= 0) {
						startHeaderRefresh();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				} else if (pullDirection == DIRECTION_FOOTER) {
					// Example: header 60 and footer 50 means the footer is fully shown at margin
					// -110, so a release at -110 or lower starts the load, and anything between
					// -60 and -109 snaps back.
					if (Math.abs(topMargin) >= headerHeight + footerHeight) {
						startFooterRefresh();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				}
				break;
			}
			success = super.onTouchEvent(e);
		}
		return success;
	}

	private boolean shouldInterceptPull(int deltaY) {
		// While either refresh is running, no new pull is claimed, so the child scrolls normally.
		if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return false;
		}
		if (adapterView != null) {
			if (deltaY > 0) {// 下拉
				if (!this.enablePullTorefresh) {
					return false;
				}
				View child = adapterView.getChildAt(0);
				// An AdapterView with no child views, such as an empty list, always allows pulling
				// the header.
				if (child == null) {
					pullDirection = DIRECTION_HEADER;
					return true;
				}
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					pullDirection = DIRECTION_HEADER;
					return true;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// Example: top padding 10 and first row top 18 give |18 - 10| = 8, within the 11
				// px tolerance, so the pull is accepted.
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= MIN_ADJUST_VALUE) {
					pullDirection = DIRECTION_HEADER;
					return true;
				}
			} else if (deltaY < 0) {// 上拉加载
				if (!enablePullLoadMoreDataStatus)
					return false;
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				// Pulling up is claimed only when the last adapter item is visible and its bottom
				// edge is within this layout's height.
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					pullDirection = DIRECTION_FOOTER;
					return true;
				}
			}
		}
		if (scrollView != null) {
			// A ScrollView holds one child; its measured height is the full content height that
			// the scroll position is compared against.
			View cView = scrollView.getChildAt(0);
			if (deltaY > 0 && scrollView.getScrollY() == 0) {// 下拉
				if (this.enablePullTorefresh) {
					pullDirection = DIRECTION_HEADER;
					return true;
				}
			} else if (deltaY < 0
					&& cView.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				if (this.enablePullLoadMoreDataStatus) {// 上拉
					pullDirection = DIRECTION_FOOTER;
					return true;
				}
			}
		}
		return false;
	}

	private void updateHeaderState(int deltaY) {
		// Header drags are damped to 0.3: from hidden, a 60 px header needs 200 px of finger
		// travel to reach margin 0.
		int newTopMargin = applyPullDistance(deltaY, 0.3f);
		// The release branch runs once per crossing; the pull branch reruns on every move while
		// the header is partly shown, and flips the arrow back only when coming from release.
		if (newTopMargin >= 0 && headerState != STATE_RELEASE) {// 释放并刷新
			headerText.setText(R.string.pull_to_refresh_release_label);
			lastUpdatedText.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipAnimation);
			headerState = STATE_RELEASE;
		} else if (newTopMargin < 0 && newTopMargin > -headerHeight) {// 下拉刷新
			if (headerState == STATE_RELEASE) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(reverseFlipAnimation);
			}
			lastUpdatedText.setVisibility(View.GONE);
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = STATE_PULL;
		}
	}

	private void updateFooterState(int deltaY) {
		// Footer drags move the margin one to one with the finger.
		int newTopMargin = applyPullDistance(deltaY, 1);
		// This is the same threshold the release handler checks, so the label switches to release
		// exactly when lifting the finger would start the load.
		if (Math.abs(newTopMargin) >= headerHeight + footerHeight
				&& footerState != STATE_RELEASE) {// 释放并刷新
			footerText.setText(R.string.pull_to_refresh_footer_release_label);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipAnimation);
			footerState = STATE_RELEASE;
		} else if (Math.abs(newTopMargin) < headerHeight + footerHeight) {// 上拉加载
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipAnimation);
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = STATE_PULL;
		}
	}

	/**
	 * Computes the new margin from the current margin plus the scaled delta, applies it, and
	 * returns the margin actually stored.
	 */
	private int applyPullDistance(int deltaY, float scaleIndex) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		float newTopMargin = layoutParams.topMargin + deltaY * scaleIndex;

		// During a footer pull, a downward move is ignored once the margin is at or above rest
		// (magnitude at most headerHeight); during a header pull, an upward move is ignored once
		// the header is fully hidden.
		if (deltaY > 0 && pullDirection == DIRECTION_FOOTER
				&& Math.abs(layoutParams.topMargin) <= headerHeight) {
			return layoutParams.topMargin;
		}

		if (deltaY < 0 && pullDirection == DIRECTION_HEADER
				&& Math.abs(layoutParams.topMargin) >= headerHeight) {
			return layoutParams.topMargin;
		}

		// The cast truncates toward zero: margin -60 with delta 7 at scale 0.3 gives -57.9, stored
		// as -57.
		layoutParams.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(layoutParams);
		invalidate();
		return layoutParams.topMargin;
	}

	/**
	 * Public, so it can also start a refresh in code. It shows the header fully, swaps the arrow
	 * for the progress bar, and calls the listener synchronously after the UI is updated.
	 */
	public void startHeaderRefresh() {
		headerState = STATE_REFRESHING;
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		// The last-updated line appears only if it already holds non-blank text.
		if (!TextUtils.isEmpty(lastUpdatedText.getText().toString().trim())) {
			lastUpdatedText.setVisibility(View.VISIBLE);
		}
		refreshState = STATE_NORMAL;
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	private void startFooterRefresh() {
		footerState = STATE_REFRESHING;
		// Holds the margin at the fully revealed footer position for as long as the load runs.
		setHeaderTopMargin(-(headerHeight + footerHeight));// 刷新状态
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		// 通知监听器刷新的时候执行的方法
		refreshState = STATE_LOAD_PULL;
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}

	/**
	 * Resetting the layout params makes the next layout pass use the new margin, which shifts the
	 * header, content and footer together.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		layoutParams.topMargin = topMargin;
		headerView.setLayoutParams(layoutParams);
		invalidate();
	}

	private void finishHeaderRefresh() {
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		// The arrow image was cleared when the refresh started, so it is set again here.
		headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		
		headerState = STATE_PULL;
		Calendar calendar =  Calendar.getInstance();
		long offset = calendar.getTimeInMillis() - System.currentTimeMillis();
		// MM-dd is used only when offset reaches one day (86,400,000 ms, which fits in an int);
		// otherwise the pattern is HH:mm.
		SimpleDateFormat format =new SimpleDateFormat(offset >= 1000*60*60*24? "MM-dd" : "HH:mm");
		// The label resource is used as a format pattern and filled with the formatted current
		// time.
		setLastUpdated(String.format(context.getString(R.string.pull_to_refresh_refresh_time_label),
				 format.format(System.currentTimeMillis())));
	}

	public void completeHeaderRefresh(CharSequence message) {
		finishHeaderRefresh();
		// The message replaces the timestamp that finishHeaderRefresh has just written; null hides
		// the line.
		setLastUpdated(message);
	}

	private void resetFooter() {
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerState = STATE_PULL;
	}

	/**
	 * <p>
	 * 此方法作用为提供给
	 * {@link FooterRefreshListener#onFooterRefresh(PullToRefreshView)} 请求成功后的逻辑
	 * </p>
	 * <p>
	 * <b>FooterRefreshListener 回调方法中请求成功，请务必调用此方法，以便执行正确的UI操作；
	 * <br>
	 * 其中还可以根据加载的数据条数设置 再次执行加载数据逻辑</b>
	 * </p>
	 * 
	 * @param footerVisibility
	 *            大于0时显示底部加载控件，否则隐藏
	 */
	public void onFooterLoadComplete(int footerVisibility) {
		if (footerVisibility > 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
		// Does the same reset as resetFooter, but without looking at refreshState, so it works
		// whichever refresh was started last.
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerState = STATE_PULL;
	}

	/**
	 * <p>此方法仅提供给，
	 * {@link HeaderRefreshListener#onHeaderRefresh(PullToRefreshView)} 回调方法中请求成功
	 * 以及{@link FooterRefreshListener#onFooterRefresh(PullToRefreshView)} 回调方法中 请求失败在finally中去调用
	 * </p>
	 */
	public void onRefreshComplete() {
		// refreshState is not cleared afterwards, so a second call repeats the same reset.
		switch (refreshState) {
		case STATE_NORMAL:
			finishHeaderRefresh();
			break;
		case STATE_LOAD_PULL:
			resetFooter();
			break;
		}
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// Non-null but empty text still makes the line visible; only null hides it.
		if (lastUpdated != null) {
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(lastUpdated);
		} else {
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	private int getHeaderTopMargin() {
		// The header is always added with LinearLayout params, so this cast holds.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	/**
	 * 头部刷新事件监听器,对应下拉执行的刷新逻辑；
	 * @param listener
	 */
	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		headerListener = listener;
	}

	/**
	 * 底部刷新事件监听器，对应上拉要执行的加载数据逻辑；
	 * @param listener
	 */
	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		footerListener = listener;
	}

	public interface HeaderRefreshListener {
		/**
		 * 头部刷新接口，表示当前正在刷新头部，用于下拉刷新
		 * @param view
		 */
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface FooterRefreshListener {
		/**
		 * 尾部刷新接口，当前正在拉尾部，用于上拉加载，在此方法中加载新的数据，并在加载
		 * 完成后得数据后根据条数并设置是否显示上拉条
		 * @param view
		 */

		void onFooterRefresh(PullToRefreshView view);
	}

	public boolean getEnablePullTorefresh() {
		return enablePullTorefresh;
	}

	/**
	 * 是否允许下拉刷新状态，默认true
	 * @param enablePullTorefresh
	 */
	public void setEnablePullTorefresh(boolean enablePullTorefresh) {
		this.enablePullTorefresh = enablePullTorefresh;
	}

	public boolean getEnablePullLoadMoreDataStatus() {
		return enablePullLoadMoreDataStatus;
	}

	/**
	 * 是否允许上拉刷新状态，默认true
	 * @param enable
	 */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		this.enablePullLoadMoreDataStatus = enable;
	}
}
