package com.norderel.online.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Image;
import com.norderel.online.model.Pic;
import com.norderel.online.view.ActionDialog;

import java.util.List;

/**
 * Cells of a publish page's picture grid. A Pic with neither a file nor a net image is the add
 * cell; every other cell shows its picture and a delete mark.
 */
final class PicAdapter extends CommonAdapter<Pic> {
    /**
     * Net images removed from the grid; the page sends their ids as deleted.
     */
    final List<Image> deletedImages;
    final int cellSize;

    /**
     * pics and context2 are the same list and context as data and context (DailyViewHelper passes
     * them twice).
     */
    PicAdapter(Context context, List<Pic> data, int layoutId, List<Image> deletedImages, List<Pic> pics, int cellSize, Context context2) {
        super(context, data, layoutId);
        this.deletedImages = deletedImages;
        this.cellSize = cellSize;
    }

    @Override
    public void convert(ViewHolder holder, final Pic pic, int position) {
        SimpleDraweeView picView = holder.findView(R.id.sdv_pic);
        ImageViewUtils.setViewSize(picView, cellSize, cellSize);
        View deleteView = holder.findView(R.id.iv_delete);
        if (ActionDialog.isAddCell(pic)) {
            ImageViewUtils.loadUri(picView, UriUtils.getResourceUri(context, R.drawable.add_pic), cellSize, cellSize);
            deleteView.setVisibility(View.GONE);
            deleteView.setOnClickListener(null);
        } else {
            if (!TextUtils.isEmpty(pic.getStrFilePath())) {
                ImageViewUtils.loadUri(picView, UriUtils.getFileUri(pic.getStrFilePath()), cellSize, cellSize);
            } else {
                ImageViewUtils.loadImage(picView, OnLineApp.getThumbnailUrl(pic.getImageNet().getStrImage()), cellSize, cellSize);
            }
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(pic);
                }
            });
        }
    }

    /**
     * Removing the ninth picture brings the add cell back at the end.
     */
    final void remove(Pic pic) {
        data.remove(pic);
        if (pic.getImageNet() != null && deletedImages != null) {
            deletedImages.add(pic.getImageNet());
        }
        Pic last = data.isEmpty() ? null : data.get(data.size() - 1);
        if (last == null || !ActionDialog.isAddCell(last)) {
            data.add(new Pic());
        }
        notifyDataSetChanged();
    }
}
