/*
 * Draws the letters A to Z and "#" in equal vertical slots, with the touched letter in white.
 * dispatchTouchEvent turns the touch height into a slot index. For each new index it calls the
 * listener, fills and shows the letter TextView, and redraws. Lifting or cancelling the touch
 * clears the choice and the highlight and hides the TextView. chosen is the state shared by
 * drawing and touch handling.
 */
package com.norderel.online.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norderel.online.R;

/**
 * 通讯录右侧的字母索引：A–Z and "#", top to bottom in equal slots. Touching or dragging over a
 * letter reports it once per change and shows it in the letter TextView until the finger lifts.
 */
public class SideBar extends View {

  /**
   * 27 entries; the slot count and the index mapping both use this length.
   */
  public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
      "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

  private SectionSelectListener listener;
  private TextView textView;
  /**
   * -1 means no letter is chosen, so no letter is highlighted.
   */
  private int chosen = -1;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public SideBar(Context context) {
    this(context, null);
  }

  public SideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public void setTextView(TextView textView) {
    this.textView = textView;
  }

  public void setOnTouchingLetterChangedListener(SectionSelectListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Each letter's baseline sits at the bottom of its slot; letter i is drawn at slot * (i + 1).
    float slot = getHeight() / (float) LETTERS.length;
    for (int i = 0; i < LETTERS.length; i++) {
      paint.setColor(i == chosen ? Color.WHITE : 0xFF666666);
      canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot, paint);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The touch height maps to a slot. At a height of 540 the slots are 20 px tall, so y = 45
    // gives index 2 ("C"). A cast toward zero turns a touch up to one slot above the top into
    // index 0.
    int index = (int) (event.getY() / getHeight() * LETTERS.length);
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setBackgroundColor(Color.TRANSPARENT);
        chosen = -1;
        if (textView != null) {
          textView.setVisibility(View.INVISIBLE);
        }
        invalidate();
        break;
      default:
        // DOWN, MOVE and every other action land here, and the pressed background is set again on
        // each event.
        setBackgroundResource(R.drawable.sidebar_background);
        // Moving outside the bar keeps the last letter.
        if (index != chosen && index >= 0 && index < LETTERS.length) {
          if (listener != null) {
            listener.onSectionSelected(LETTERS[index]);
          }
          if (textView != null) {
            textView.setText(LETTERS[index]);
            textView.setVisibility(View.VISIBLE);
          }
          chosen = index;
          invalidate();
        }
        break;
    }
    // Returning true without calling super consumes every event, so no click or long-press
    // handling runs on this view.
    return true;
  }

  public interface SectionSelectListener {
    void onSectionSelected(String section);
  }
}
