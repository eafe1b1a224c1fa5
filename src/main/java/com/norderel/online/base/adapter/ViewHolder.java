/*
 * Caches an inflated row and its child views so adapters can rebind recycled rows without repeated
 * lookups. get either inflates a new row and stores the holder in its tag, or reads the holder
 * back from a recycled row's tag. findView keeps findViewById results by id, and the chainable
 * setters use it to set text, images, visibility and remote images loaded through ImageViewUtils.
 */
package com.norderel.online.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.util.ImageViewUtils;

/**
 * 通用ViewHolder
 */

public class ViewHolder {

    private View itemView;
    /**
     * Filled lazily by findView, keyed by view id.
     */
    private SparseArray<View> views;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row comes back as convertView.
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        } else {
            // Expects a convertView made by this class, since the cast needs a ViewHolder in its
            // tag.
            return (ViewHolder) convertView.getTag();
        }
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    public <T extends View> T findView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            // A missing id stores null, which get treats as absent, so that lookup simply repeats
            // next time.
            views.put(id, v);
        }
        return (T) v;
    }

    public View getItemView() {
        return itemView;
    }


    public ViewHolder setText2(int resId, String value) {
        TextView tv = findView(resId);
        tv.setText(value);
        return this;
    }

    public ViewHolder setText(int resId, String value) {
        return setText2(resId, value);
    }

    public ViewHolder setImageResource2(int resId, int imgResId) {
        ImageView iv = findView(resId);
        iv.setImageResource(imgResId);
        return this;
    }

    public ViewHolder setImageBitmap2(int resId, Bitmap bitmap) {
        ImageView iv = findView(resId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setVisibility2(int resId, int visibility) {
        View v = findView(resId);
        v.setVisibility(visibility);
        return this;
    }

    public ViewHolder setVisibility(int resId, int visibility) {
        return setVisibility2(resId, visibility);
    }

    public ViewHolder setImageUrl(int imageViewID, String imageUrl) {
        SimpleDraweeView imageAgency = findView(imageViewID);
        ImageViewUtils.loadImage(imageAgency, imageUrl);
        return this;
    }

    public ViewHolder setImageUrlSized(int imageViewID, String imageUrl, int width, int height) {
        // A zero width or height loads nothing, so a recycled view keeps the image it last showed.
        if (width == 0 || height == 0) {
            return this;
        }
        SimpleDraweeView imageAgency = findView(imageViewID);
        ImageViewUtils.loadImage(imageAgency, imageUrl, width, height);
        return this;
    }
}
