/*
 * Shows each Dream in GroupFragment's joined-group list as a row with a thumbnail of its title
 * page and a title built from its real name through the of_jion_group string.
 */
package com.norderel.online.ui.friend;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Dream;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class GroupJoinAdapter extends CommonAdapter<Dream> {
    final GroupFragment fragment;

    GroupJoinAdapter(
            GroupFragment fragment,
            Context context,
            List<Dream> datas,
            int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(final ViewHolder helper, final Dream item, final int position) {
        // The catalog part of the item layout is hidden on every bind, so no row in this list
        // shows it.
        helper.findView(R.id.ll_catalog).setVisibility(View.GONE);
        // The title page value is turned into a thumbnail URL by OnLineApp.getThumbnailUrl before
        // it is loaded into the drawee view.
        ImageViewUtils.loadImage((SimpleDraweeView) helper.findView(R.id.sdv),
                OnLineApp.getThumbnailUrl(item.getStrTitlePage()));
        helper.setText2(R.id.title, fragment.hostActivity.getString(
                R.string.of_jion_group,
                item.getStrRealName()));
    }
}
