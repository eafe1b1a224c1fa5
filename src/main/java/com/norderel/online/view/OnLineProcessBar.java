/*
 * Shows progress as a bar whose filled width follows a value from 0 to 100, beside a percentage
 * label and a status text, all inflated from one layout into this LinearLayout. The full bar width
 * is unknown until layout, so a pre-draw listener copies the measured width of the back layout
 * into maxWidth. setProcess stores the value and resizes the bar only once that width is nonzero;
 * a value set before then is applied on the first pre-draw that finds a width.
 */
package com.norderel.online.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderel.online.R;

/**
 * 带状态文字的进度条
 */
public class OnLineProcessBar extends LinearLayout {
	// 背景处的RelativeLayout
	RelativeLayout backLayout;
	// 前面部分的控件View
	private View preView;
	// 后面进度的数值
	private TextView processText, statusText;
	int maxWidth;
	/**
	 * Last accepted progress, kept so the pre-draw listener can apply it once the width has been
	 * measured.
	 */
	int process;

	public OnLineProcessBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public OnLineProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public OnLineProcessBar(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.online_processbar, this);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		preView = findViewById(R.id.v_pre);
		processText = (TextView) findViewById(R.id.tv_process);
		statusText = (TextView) findViewById(R.id.tv_status);
		// 初始化view的最大宽度
		getViewWidth();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 1000);
	}

	// 获取显示控件的宽度
	private void getViewWidth() {
		ViewTreeObserver vto = backLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int oldWidth = maxWidth;
				maxWidth = backLayout.getMeasuredWidth();
				// Only the first change from unmeasured to measured replays the stored value;
				// later width changes update maxWidth without resizing the bar, and a stored 0 is
				// not replayed.
				if (oldWidth == 0 && maxWidth != 0 && process != 0) {
					setPreWidth(process);
				}
				return true;
			}

		});
	}

	/**
	 * 设置状态文字
	 */
	public void setStatus(String status) {
		if (!TextUtils.isEmpty(status)) {
			statusText.setText(status);
		}

	}

	/**
	 * 设置进度
	 */
	public void setProcess(int process) {
		// Values outside 0 to 100 are ignored, so both the bar and the stored progress keep their
		// previous state.
		if (process >= 0 && process <= 100) {
			setPreWidth(process);
		}

	}

	/**
	 * 设置前面部分的View宽度
	 * 
	 * @param process
	 */
	private void setPreWidth(int process) {
		this.process = process;
		if (maxWidth != 0) {// 已经初始化view的最大宽度
			processText.setText(String.valueOf(process) + "%");
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) preView
					.getLayoutParams();
			// Example: progress 40 with maxWidth 500 gives 0.4 * 500 = 200 pixels; dividing by
			// 100.0 keeps the math in floating point, so values under 100 do not truncate to 0.
			lp.width = (int) (process / 100.0 * maxWidth);
			preView.setLayoutParams(lp);
		}

	}
}
