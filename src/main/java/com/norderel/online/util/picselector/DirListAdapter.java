/*
 * Binds each PicDir row of the folder popup: its name, cover thumbnail, picture count with the
 * popup's suffix string, and a check mark. The thumbnail size and the suffix come from fields the
 * popup computes once in its constructor.
 */
package com.norderel.online.util.picselector;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;
import com.norderel.online.util.picselector.bean.PicDir;

import java.io.File;
import java.util.List;

class DirListAdapter extends BaseListAdapter<PicDir> {
    final DirPopupWindow owner;

    DirListAdapter(DirPopupWindow owner, Context context, List<PicDir> data, int layoutId) {
        super(context, data, layoutId);
        this.owner = owner;
    }

    @Override
    public void bindItem(int index, ViewHolder holder, PicDir item) {
        holder.setText(R.id.id_dir_item_name, item.getName());
        // The all-pictures entry has no cover when no folder was found, so the thumbnail is loaded
        // only for a non-empty path; otherwise the image view is left untouched.
        if (!TextUtils.isEmpty(item.getCover())) {
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.sdv_pic_selector_folder);
            File file = new File(item.getCover());
            ImageViewUtils.loadFile(imageView, file, owner.thumbSize, owner.thumbSize);
        }
        holder.setText(R.id.id_dir_item_count, item.getCount() + owner.pieceSuffix);
        // Only one row can show the mark, because every row is compared with the single index the
        // click listener stores.
        holder.getView(R.id.iv_selector_folder)
                .setVisibility(index == owner.selectedIndex ? View.VISIBLE : View.GONE);
    }
}
