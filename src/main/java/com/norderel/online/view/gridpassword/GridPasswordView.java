/*
 * Builds a bordered row of passwordLength cells, split by divider lines, next to a hidden EditText
 * from an inflated layout, and keeps the cells in step with that input. Each edit of the input
 * reaches afterTextChanged, which hands the whole text to onInput. onInput marks one cell per
 * character and then tells the listener. The input's length filter and the cell count both come
 * from passwordLength, so the text never outgrows the cells. Clicking the view focuses the input
 * and asks for the soft keyboard, so all typing goes through the one EditText.
 */
package com.norderel.online.view.gridpassword;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderel.online.R;

/**
 * 格子密码输入框：a row of cells (six by default) over one hidden EditText. Each typed character
 * shows as the transformation mark in its cell; the listener hears every change, and the full
 * length once more as finished.
 */
public class GridPasswordView extends LinearLayout {

  /**
   * Cell count and maximum text length, from the passwordLength attribute (6 if unset); at 0 an
   * empty text already counts as finished, and a negative value fails when the cell array is made.
   */
  private int passwordLength;
  private String transformation;
  private EditText inputView;
  private TextView[] cells;
  private OnPasswordChangedListener listener;

  public GridPasswordView(Context context) {
    this(context, null);
  }

  public GridPasswordView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gridPasswordView);
    int textColor = a.getColor(R.styleable.gridPasswordView_textColor, 0xFF333333);
    float textSize = a.getDimension(R.styleable.gridPasswordView_textSize, 20 * density);
    int lineColor = a.getColor(R.styleable.gridPasswordView_lineColor, 0xFFCCCCCC);
    int gridColor = a.getColor(R.styleable.gridPasswordView_gridColor, 0xFFFFFFFF);
    // At least 1 px and with fractions dropped: density 0.75 gives 1, density 2.75 gives 2,
    // density 3 gives 3 px.
    int lineWidth = a.getDimensionPixelSize(R.styleable.gridPasswordView_lineWidth, (int) Math.max(1, density));
    passwordLength = a.getInt(R.styleable.gridPasswordView_passwordLength, 6);
    transformation = a.getString(R.styleable.gridPasswordView_passwordTransformation);
    int passwordType = a.getInt(R.styleable.gridPasswordView_passwordType, 0);
    a.recycle();
    if (transformation == null || transformation.length() == 0) {
      transformation = "●";
    }

    setOrientation(HORIZONTAL);
    GradientDrawable background = new GradientDrawable();
    background.setColor(gridColor);
    background.setStroke(lineWidth, lineColor);
    setBackgroundDrawable(background);

    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.gridpasswordview, this);
    inputView = (EditText) findViewById(R.id.inputView);
    inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
    // Type 0 asks for a numeric password keyboard; any other value asks for a text password
    // keyboard.
    inputView.setInputType(passwordType == 0
        ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    cells = new TextView[passwordLength];
    for (int i = 0; i < passwordLength; i++) {
      // A divider goes before every cell but the first, so 6 cells get 5 dividers of lineWidth, in
      // the same colour as the border the background draws.
      if (i > 0) {
        View divider = inflater.inflate(R.layout.grid_password_divider, this, false);
        divider.setBackgroundColor(lineColor);
        addView(divider, new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
      }
      TextView cell = (TextView) inflater.inflate(R.layout.grid_password_textview, this, false);
      cell.setTextColor(textColor);
      cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      // Zero width with weight 1 makes the cells share equally whatever width the dividers leave.
      addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
      cells[i] = cell;
    }

    inputView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        onInput(s.toString());
      }
    });
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        requestInputFocus();
      }
    });
  }

  /**
   * Cells below the text length show the mark: "123" in 6 cells fills cells 0 to 2 and blanks 3 to
   * 5. The listener gets every text, and gets onInputFinish only when the length equals
   * passwordLength, so deleting the last character and retyping it finishes again. Without a
   * listener only the cells change.
   */
  final void onInput(String psw) {
    for (int i = 0; i < cells.length; i++) {
      cells[i].setText(i < psw.length() ? transformation : "");
    }
    if (listener != null) {
      listener.onTextChanged(psw);
      if (psw.length() == passwordLength) {
        listener.onInputFinish(psw);
      }
    }
  }

  /**
   * Empties the input; the listener hears the empty text.
   */
  public void clear() {
    inputView.setText("");
  }

  /**
   * Focuses the hidden input and brings up the soft keyboard.
   */
  public void requestInputFocus() {
    // The input is focused first, since the keyboard is asked for on that view.
    inputView.requestFocus();
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /**
   * Holds one listener; a later call replaces it and null silences it.
   */
  public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
    this.listener = listener;
  }

  public interface OnPasswordChangedListener {
    /**
     * Every change of the input, including clearing it.
     */
    void onTextChanged(String psw);

    /**
     * The input reached the full password length.
     */
    void onInputFinish(String psw);
  }
}
