/*
 * List adapter that shows friends grouped by the first letter of their sort key. It draws a
 * catalog header on the first row of each letter and hides the bottom divider on each letter's
 * last row. Each row shows the saved remark with the real name in brackets, or only the real name,
 * plus a 48dp thumbnail avatar. getPositionForSection and getSectionForPosition link rows to
 * letters, and the side bar listener uses the former to jump. The list must already be sorted by
 * letter for the grouping to hold.
 */
package com.norderel.online.ui.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Friend;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FriendAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Never null: the constructor and setFriends both replace null with an empty list, so getCount
     * returns 0 instead of failing.
     */
    private List<Friend> friends;

    /**
     * Holds a row's looked-up views. It is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    public static class FriendViewHolder {
        public TextView catalogText;
        public SimpleDraweeView avatarView;
        public LinearLayout catalogLayout;
        public TextView titleText;
        public View bottomDivider;
    }

    public FriendAdapter(Context context, List<Friend> list) {
        this.context = context;
        if (list == null) {
            list = new ArrayList<>();
        }
        this.friends = list;
    }

    /**
     * Replaces the whole list and redraws. The given list is kept by reference, and later changes
     * to it show up on the next redraw.
     */
    public void setFriends(List<Friend> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.friends = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.friends.size();
    }

    public Object getItem(int i) {
        return this.friends.get(i);
    }

    /**
     * The row index serves as the id, so ids shift whenever rows are added or removed.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        FriendViewHolder friendViewHolder;
        Friend friend = this.friends.get(position);
        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag.
        if (convertView == null) {
            friendViewHolder = new FriendViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_friend, viewGroup, false);
            friendViewHolder.titleText = convertView.findViewById(R.id.title);
            friendViewHolder.catalogText = convertView.findViewById(R.id.tv_catalog);
            friendViewHolder.avatarView = convertView.findViewById(R.id.sdv);
            friendViewHolder.catalogLayout = convertView.findViewById(R.id.ll_catalog);
            friendViewHolder.bottomDivider = convertView.findViewById(R.id.v_bottom);
            convertView.setTag(friendViewHolder);
        } else {
            friendViewHolder = (FriendViewHolder) convertView.getTag();
        }
        // A row is a group header when it is the first row with its letter. For letters A, A, B,
        // rows 0 and 2 show the catalog and row 1 hides it.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            friendViewHolder.catalogLayout.setVisibility(View.VISIBLE);
            friendViewHolder.catalogText.setText(friend.sortLetters);
        } else {
            friendViewHolder.catalogLayout.setVisibility(View.GONE);
        }
        // isLastInSection is true when the next row's letter differs, so the divider hides there.
        // For A, A, B only row 1 loses it. The final row returns false and keeps its divider.
        friendViewHolder.bottomDivider.setVisibility(isLastInSection(position) ? View.GONE : View.VISIBLE);
        Friend rowFriend = this.friends.get(position);
        // A non-empty remark is shown with the real name appended through the bracket string
        // resource; an empty remark shows only the real name.
        String remark = PrefsUtil.getRemark(rowFriend.getnFriendID());
        TextView textView = friendViewHolder.titleText;
        textView.setText(TextUtils.isEmpty(remark) ? rowFriend.getStrRealName() : remark + this.context.getString(R.string.bracket, rowFriend.getStrRealName()));
        ImageViewUtils.loadImageWithPlaceholder(this.context, friendViewHolder.avatarView, OnLineApp.getThumbnailUrl(rowFriend.getStrAvatar()), DimensionCache.getDp48(), DimensionCache.getDp48());
        return convertView;
    }

    /**
     * The section is the character code of the stored first sort letter, not upper-cased; for
     * example, 'B' gives 66.
     */
    public int getSectionForPosition(int position) {
        return this.friends.get(position).sortLetters.charAt(0);
    }

    /**
     * A linear scan returns the first row whose upper-cased first letter equals the section code,
     * or -1 when none does. getView calls it for each row it draws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (this.friends.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares upper-cased first letters of row i and row i + 1. It returns false for the last row
     * because there is no next row.
     */
    private boolean isLastInSection(int i) {
        return i + 1 < this.friends.size() && this.friends.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0) != this.friends.get(i + 1).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
    }

    /**
     * Returns null, so no section objects are exposed through SectionIndexer.
     */
    public Object[] getSections() {
        return null;
    }
}
