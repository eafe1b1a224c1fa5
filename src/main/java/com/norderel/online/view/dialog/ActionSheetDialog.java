/*
 * Shows a full-width list of actions at the bottom of the screen. setItems keeps the Item list and
 * fills the ListView from the items' text resources in the same order, so a row's position is also
 * its index in items. Tapping a row closes the sheet and then runs that item's Runnable.
 * setActionCallback and createPhotoItems both build the same two rows, take photo and then pick
 * photo, through photoItems. setItems uses the ListView found in createView, so createView has to
 * run first.
 */
package com.norderel.online.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.util.image.ImagePicker;
import com.norderel.online.view.BaseDialog;
import com.norderel.online.view.adapter.DialogListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底边弹出的操作列表。A tapped row closes the sheet first and then runs its action.
 */
public class ActionSheetDialog extends BaseDialog implements AdapterView.OnItemClickListener {

  private ListView listView;
  /**
   * Set only through setItems, after construction.
   */
  private List<Item> items;

  public ActionSheetDialog(Context context) {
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
    return v;
  }

  @Override
  public void initListeners() {
    listView.setOnItemClickListener(this);
  }

  public void setItems(List<Item> items) {
    this.items = items;
    // Each text is resolved once, in list order, so row i shows the text of items.get(i).
    List<String> texts = new ArrayList<String>();
    for (Item item : items) {
      texts.add(getContext().getString(item.textResId));
    }
    // Each call installs a new adapter, which replaces the previous rows completely.
    listView.setAdapter(new DialogListAdapter(getContext(), texts));
  }

  /**
   * Two rows: take a photo, then pick one from the gallery.
   */
  public void setActionCallback(final ActionCallback callback) {
    // Each row's Runnable forwards to the callback, so the callback is called only after the sheet
    // has closed.
    setItems(photoItems(new Runnable() {
      @Override
      public void run() {
        callback.onTakePhoto();
      }
    }, new Runnable() {
      @Override
      public void run() {
        callback.onPickPhoto();
      }
    }));
  }

  /**
   * The photo rows bound to one picker and one file name: camera, then gallery.
   */
  public static List<Item> createPhotoItems(final ImagePicker picker, final String fileName) {
    // Both rows pass the same fileName to the picker, whichever source is chosen.
    return photoItems(new Runnable() {
      @Override
      public void run() {
        picker.takePhoto(fileName);
      }
    }, new Runnable() {
      @Override
      public void run() {
        picker.choosePhoto(fileName);
      }
    });
  }

  private static List<Item> photoItems(Runnable takePhoto, Runnable pickPhoto) {
    List<Item> list = new ArrayList<Item>();
    // Camera first and gallery second; row positions 0 and 1 depend on this order.
    list.add(new Item(R.string.photo_take, takePhoto));
    list.add(new Item(R.string.photo_pick, pickPhoto));
    return list;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The dialog closes first, so an action that opens another screen or dialog does not leave
    // this sheet showing.
    dismiss();
    // Before setItems has run, a tap only closes the sheet.
    if (items != null) {
      items.get(position).action.run();
    }
  }

  @Override
  public void show() {
    // A repeated show or dismiss is ignored.
    if (!isShowing()) {
      super.show();
    }
  }

  @Override
  public void dismiss() {
    if (isShowing()) {
      super.dismiss();
    }
  }

  /**
   * One row: its text and what a tap does.
   */
  public static class Item {
    /**
     * A string resource id, resolved in setItems.
     */
    final int textResId;
    final Runnable action;

    public Item(int textResId, Runnable action) {
      this.textResId = textResId;
      this.action = action;
    }
  }

  /**
   * Used by setActionCallback: onTakePhoto runs for the first row and onPickPhoto for the second.
   */
  public interface ActionCallback {
    void onTakePhoto();

    void onPickPhoto();
  }
}
