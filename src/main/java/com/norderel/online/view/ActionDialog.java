package com.norderel.online.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Data;
import com.norderel.online.model.Image;
import com.norderel.online.model.Pic;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.picselector.PicSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的图片格子：已添加的图片，末尾一个"添加"格（最多9张）。It is no window: it drives the gv_pic
 * grid inside the page's root view. A picture that came from the server (edit mode) carries its
 * Image; removing it puts that Image into the deleted-image list the page sends as
 * strDeleteImageID.
 */
public class ActionDialog implements AdapterView.OnItemClickListener {

  public static final int MAX_PICS = 9;

  private GridView gridView;
  /**
   * Always ends with the add cell while fewer than MAX_PICS pictures are held, so an empty grid
   * has size 1.
   */
  private List<Pic> pics = new ArrayList<Pic>();
  private CommonAdapter<Pic> adapter;
  private ConfirmDialogListener listener;

  public ActionDialog(Context context, View rootView, ConfirmDialogListener listener) {
    this(context, rootView, new ArrayList<Image>(), listener);
  }

  public ActionDialog(Context context, View rootView, List<Image> deletedImages, ConfirmDialogListener listener) {
    this.listener = listener;
    pics.add(new Pic());
    // Four cells across the page, less its 10 dp margins.
    int cellSize = (context.getResources().getDisplayMetrics().widthPixels
        - ImageViewUtils.dpToPx(50.0F, context.getResources())) / 4;
    adapter = DailyViewHelper.newPicAdapter(context, pics, deletedImages, cellSize);
    gridView = (GridView) rootView.findViewById(R.id.gv_pic);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only the add cell reacts; a picture is removed through its own delete mark.
    if (listener != null && isAddCell(pics.get(position))) {
      listener.onAddPicClicked();
    }
  }

  /**
   * The add cell is a Pic with neither a file nor a net image.
   */
  public static boolean isAddCell(Pic pic) {
    return TextUtils.isEmpty(pic.getStrFilePath()) && pic.getImageNet() == null;
  }

  /**
   * Drops every add cell and appends one again while there is room.
   */
  private void refresh() {
    List<Pic> kept = new ArrayList<Pic>();
    for (Pic pic : pics) {
      if (!isAddCell(pic) && kept.size() < MAX_PICS) {
        kept.add(pic);
      }
    }
    pics.clear();
    pics.addAll(kept);
    if (pics.size() < MAX_PICS) {
      pics.add(new Pic());
    }
    adapter.notifyDataSetChanged();
  }

  public void addPic(File file) {
    if (file == null) {
      return;
    }
    Pic pic = new Pic();
    pic.setStrFilePath(file.getAbsolutePath());
    pics.add(pic);
    refresh();
  }

  /**
   * Adds the compressed pictures PicSelectorActivity returns. Data without that list is ignored.
   */
  public void handleResult(Intent data) {
    if (data == null) {
      return;
    }
    Serializable result = data.getSerializableExtra(PicSelectorActivity.RESULT_LIST_KEY);
    if (result instanceof List) {
      for (Object pic : (List<?>) result) {
        pics.add((Pic) pic);
      }
      refresh();
    }
  }

  /**
   * The held pictures followed by the add cell, so "no pictures" is a size of 1.
   */
  public List<Pic> getPics() {
    return pics;
  }

  /**
   * Only the pictures taken or picked on this device, which are the ones to upload.
   */
  public List<Pic> getUploadPics() {
    List<Pic> list = new ArrayList<Pic>();
    for (Pic pic : pics) {
      if (!TextUtils.isEmpty(pic.getStrFilePath())) {
        list.add(pic);
      }
    }
    return list;
  }

  /**
   * Replaces the pictures, for example with a saved draft. Null leaves the grid as it is.
   */
  public void setPics(List<Pic> list) {
    if (list != null) {
      pics.clear();
      pics.addAll(list);
      refresh();
    }
  }

  /**
   * In edit mode the grid shows the server's images of the data; otherwise its draft pictures.
   */
  public void setData(Data data, boolean editMode) {
    if (editMode) {
      List<Pic> list = new ArrayList<Pic>();
      if (data.getImageList() != null) {
        for (Image image : data.getImageList()) {
          Pic pic = new Pic();
          pic.setImageNet(image);
          list.add(pic);
        }
      }
      setPics(list);
    } else {
      setPics(data.getListPic());
    }
  }

  public void release() {
    gridView.setOnItemClickListener(null);
    listener = null;
  }

  /**
   * 点击"添加图片"格
   */
  public interface ConfirmDialogListener {
    void onAddPicClicked();
  }
}
