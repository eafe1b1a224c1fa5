/*
 * Popup that lists the scanned picture folders and reports the tapped one through
 * DirSelectListener. The constructor hands the inflated view and data to BasePopupWindow, then
 * caches the count suffix and a 55 dp thumbnail size in pixels, which DirListAdapter reads for
 * each row. bindListeners uses the list view that initView finds, so initView has to run first.
 */
package com.norderel.online.util.picselector;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.picselector.base.BasePopupWindow;
import com.norderel.online.util.picselector.bean.PicDir;

import java.util.List;

public class DirPopupWindow extends BasePopupWindow<PicDir> {

    private ListView listView;
    /**
     * Starts at 0, the all-pictures entry that PicSelectorActivity inserts first;
     * DirItemClickListener overwrites it on each tap.
     */
    int selectedIndex = 0;
    String pieceSuffix;
    int thumbSize;
    DirSelectListener selectListener;

    public DirPopupWindow(Context context, int width, int height, List<PicDir> data, View view) {
        super(view, width, height, true, data);
        pieceSuffix = context.getString(R.string.piece);
        thumbSize = ImageViewUtils.dpToPx(55.0f, context.getResources());
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.id_list_dir);
        listView.setAdapter(new DirListAdapter(this, context, list, R.layout.pic_selector_list_dir_item));
    }

    public void setSelectListener(DirSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new DirItemClickListener(this));
    }

    @Override
    public void release() {

    }

    @Override
    protected void refresh(Object... params) {

    }

    public interface DirSelectListener {
        void onDirSelected(PicDir dir);
    }
}
