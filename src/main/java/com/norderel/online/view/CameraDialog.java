/*
 * Bottom-sheet dialog listing the options from the dialog_command string array, with an optional
 * title row. createView inflates the layout, stretches the window to full width at the bottom and
 * fills the list; initListeners routes taps to onItemClick, which reports position 0 or 1 to the
 * OptionSelectListener and closes the dialog.
 */
package com.norderel.online.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.view.adapter.DialogListAdapter;

import java.util.Arrays;

/**
 * 底边弹出的选项列表
 */

public class CameraDialog extends BaseDialog implements AdapterView.OnItemClickListener {

  private OptionSelectListener listener;
  /**
   * No initializer, so the value createView assigns during the base constructor is kept.
   */
  private ListView listView;

  public CameraDialog(Context context) {
    super(context, R.style.OpennesDialog);
  }

  @Override
  public View createView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_camare, null);
    setContentView(v);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.AnimViewshow);
    window.setAttributes(lp);

    listView = (ListView) v.findViewById(R.id.dialog_camera_list);
    DialogListAdapter adapter = new DialogListAdapter(getContext(), Arrays.asList(getContext().getResources()
      .getStringArray(R.array.dialog_command)));
    listView.setAdapter(adapter);
    return v;
  }


  public void showTitle(String title) {
    // Looks the views up on the dialog itself, so the content view set in createView must contain
    // both ids.
    findViewById(R.id.dialog_camera_title_ln).setVisibility(View.VISIBLE);
    TextView titleTv = (TextView) findViewById(R.id.dialog_camera_title_tv);
    titleTv.setText(title);
  }

  @Override
  public void initListeners() {
    listView.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Without a listener a tap does nothing and the dialog stays open.
    if (listener != null) {
      if (position == 0) {
        listener.onOptionSelected(0);
      } else if (position == 1) {
        listener.onOptionSelected(1);
      }
      // Any other position closes the dialog without a callback.
      dismiss();
    }
  }

  public void setOptionListener(OptionSelectListener listener) {
    this.listener = listener;
  }

  public interface OptionSelectListener {
    void onOptionSelected(int option);
  }
}
