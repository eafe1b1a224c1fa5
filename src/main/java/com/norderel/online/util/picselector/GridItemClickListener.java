/*
 * Opens the full-screen viewer when a grid cell is tapped, passing every path of the shown folder
 * and the tapped position. The id check ignores other adapter views, and selectedPaths is null
 * before the first folder loads and after onDestroy.
 */
package com.norderel.online.util.picselector;

import android.view.View;
import android.widget.AdapterView;

import com.norderel.online.R;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final PicSelectorActivity activity;

    GridItemClickListener(PicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.id_gridView && activity.selectedPaths != null) {
            PhotoViewActivity.startWithSelector(activity, activity.selectedPaths, position);
        }
    }
}
