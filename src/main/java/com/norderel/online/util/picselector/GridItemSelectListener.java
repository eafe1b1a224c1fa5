/*
 * Click handler for the select icon on one grid cell. It toggles the path in the shared static
 * selection, redraws that icon from the new state, then has the activity refresh its preview count
 * and complete button.
 */
package com.norderel.online.util.picselector;

import android.view.View;
import android.widget.ImageView;

class GridItemSelectListener implements View.OnClickListener {
    final PicGridAdapter adapter;
    final String path;
    final ImageView icon;

    GridItemSelectListener(PicGridAdapter adapter, String path, ImageView icon) {
        this.adapter = adapter;
        this.path = path;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        PicGridAdapter.toggleSelected(path);
        adapter.updateSelectIcon(path, icon);
        if (adapter.activity != null) {
            adapter.activity.refreshBottomBar();
        }
    }
}
