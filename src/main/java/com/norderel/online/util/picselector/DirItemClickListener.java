/*
 * Handles a tap in the folder list. It passes the tapped PicDir to the registered select listener,
 * if there is one, then records the position so DirListAdapter marks that row.
 */
package com.norderel.online.util.picselector;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener {
    final DirPopupWindow owner;

    DirItemClickListener(DirPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner.selectListener != null) {
            owner.selectListener.onDirSelected(owner.list.get(position));
        }
        owner.selectedIndex = position;
    }
}
