package com.norderel.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderel.online.R;

/**
 * 梦想筹款进度条：a filled part over a track, and the percentage after it.
 */
public class DreamProcessBar extends LinearLayout {

  /**
   * The track. Its measured width is re-read on every pre-draw into barWidth.
   */
  View processView;
  private View preView;
  private TextView processText;
  /**
   * Stays 0 until the first pre-draw; until then setProcess only stores the value.
   */
  int barWidth;
  int process;

  public DreamProcessBar(Context context) {
    super(context);
    initViews();
  }

  public DreamProcessBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.dream_processbar, this);
    processView = findViewById(R.id.rl_back);
    preView = findViewById(R.id.v_pre);
    processText = (TextView) findViewById(R.id.tv_process);
    processView.getViewTreeObserver().addOnPreDrawListener(new ProcessBarPreDrawListener(this));
  }

  /**
   * Values over 100 fill the whole track but still show their own percentage.
   */
  public void setProcess(int process) {
    this.process = process;
    processText.setText(process + "%");
    if (barWidth != 0) {
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) preView.getLayoutParams();
      int width = (int) (Math.min(100, Math.max(0, process)) / 100.0 * barWidth);
      // Re-applying the same width would request a layout on every pre-draw.
      if (lp.width != width) {
        lp.width = width;
        preView.setLayoutParams(lp);
      }
    }
  }
}
