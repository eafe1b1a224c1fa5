/*
 * Adapter for the volunteer-team list. Each row shows the stored remark or the real name, a gender
 * icon, the post text for the friend's role and a 45dp avatar thumbnail, and its edit button gets
 * an EditClickListener that calls back into onEditClicked. onEditClicked packs the volunteer
 * count, the friend and the whole volunteer list into a Bundle and opens sub-activity 34 through
 * the fragment.
 */
package com.norderel.online.ui.friend;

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

/** 志愿者团队列表Adapter */
class VolunteerListAdapter extends CommonAdapter<Friend> {

    final VolunteerFragment fragment;

    VolunteerListAdapter(VolunteerFragment fragment, Context context, List<Friend> data, int layoutRes) {
        super(context, data, layoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Friend item, int position) {
        // The edit button is shown only for the user's own team (volunteerType 26236); any other
        // type hides it.
        holder.setVisibility2(R.id.tv_edit, fragment.volunteerType == 26236 ? View.VISIBLE : View.GONE);
        // 显示志愿者姓名
        holder.setText2(R.id.tv_name, PrefsUtil.getRemarkOrDefault(item.getnFriendID(), item.getStrRealName()));
        // 显示志愿者性别
        holder.setVisibility2(R.id.iv_gender, item.getnGender() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Gender 0 hides the icon, 1 shows gender_2 and any other value shows gender_1; the image
        // is set even while hidden.
        holder.setImageResource2(R.id.iv_gender, item.getnGender() == 1 ? R.drawable.gender_2 : R.drawable.gender_1);
        // 显示志愿者职务
        holder.setText2(R.id.tv_post, Friend.getPostText(fragment.hostActivity, item.getnRole()));

        // 加载志愿者头像
        int size = ImageViewUtils.dpToPx(45.0f, fragment.hostActivity.getResources());
        ImageViewUtils.loadImageWithPlaceholder(fragment.hostActivity, (SimpleDraweeView) holder.findView(R.id.sdv_surface), OnLineApp.getThumbnailUrl(item.getStrAvatar()), size, size);

        // A new listener is set on every bind, so a reused row view edits the item it now shows.
        holder.findView(R.id.tv_edit).setOnClickListener(EditClickListener.create(this, item));
    }

    final void onEditClicked(Friend friend, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("volunteer_count", fragment.volunteerCount);
        bundle.putSerializable("friend_info", friend);
        // The cast needs volunteers to be a Serializable list such as ArrayList, or it throws
        // ClassCastException.
        bundle.putSerializable("volunteer_list", (Serializable) fragment.volunteers);
        fragment.startSubActivity(34,bundle);
    }

}
