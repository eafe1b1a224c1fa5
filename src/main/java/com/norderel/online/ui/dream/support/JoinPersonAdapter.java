/*
 * Binds each Friend row of JoinPersonFragment's partner list: the saved remark or the real name, a
 * gender icon, the role text and a 45dp avatar thumbnail. An edit label, visible only when the
 * fragment's volunteerMode equals 26236, routes through FriendClickListener to onFriendClick. That
 * handler opens page 34 with the friend, the fragment's volunteer count and the whole partner
 * list.
 */
package com.norderel.online.ui.dream.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;

import java.io.Serializable;
import java.util.List;

class JoinPersonAdapter extends CommonAdapter<Friend> {
    final JoinPersonFragment fragment;

    JoinPersonAdapter(JoinPersonFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, final Friend item, int position) {
        holder.setVisibility2(R.id.tv_edit, fragment.volunteerMode == 26236 ? View.VISIBLE : View.GONE);
        holder.setText2(R.id.tv_name, PrefsUtil.getRemarkOrDefault(item.getnFriendID(), item.getStrRealName()));
        // Gender 0 hides the icon but keeps its space. Value 1 selects gender_2, and any other
        // value selects gender_1.
        holder.setVisibility2(R.id.iv_gender, item.getnGender() == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.setImageResource2(R.id.iv_gender, item.getnGender() == 1 ? R.drawable.gender_2 : R.drawable.gender_1);
        holder.setText2(R.id.tv_post, "提供： " + item.getStrPartnerRole());
        // 45dp is converted to pixels for the device density and used as both the width and the
        // height of the requested image.
        int size = ImageViewUtils.dpToPx(45, fragment.context.getResources());
        SimpleDraweeView avatarView = (SimpleDraweeView) holder.findView(R.id.sdv_surface);
        ImageViewUtils.loadImageWithPlaceholder(fragment.context, avatarView, OnLineApp.getThumbnailUrl(item.getStrAvatar()), size, size);
        // A new listener is set on every bind, so a reused row view always points at the friend it
        // currently shows.
        holder.findView(R.id.tv_edit).setOnClickListener(FriendClickListener.create(this, item));
    }

    final void onFriendClick(Friend model, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("volunteer_count", fragment.volunteerCount);
        bundle.putSerializable("friend_info", model);
        // The cast holds while friendList is a Serializable list, such as the ArrayList that
        // JoinPersonFragment creates.
        bundle.putSerializable("volunteer_list", (Serializable) fragment.friendList);
        fragment.startPage(34, bundle);
    }
}
