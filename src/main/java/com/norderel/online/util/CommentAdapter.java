package com.norderel.online.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Comment;

import java.util.List;

/**
 * Comment rows: shown name, relative time, avatar (tap opens the profile) and the decoded text.
 * A reply starts with the replied-to name in blue.
 */
final class CommentAdapter extends CommonAdapter<Comment> {
    final Context context2;
    final BaseFragment fragment;

    CommentAdapter(Context context, List<Comment> comments, int layoutId, Context context2, BaseFragment fragment) {
        super(context, comments, layoutId);
        this.context2 = context2;
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, final Comment comment, int position) {
        holder.setText(R.id.tv_user_name, PrefsUtil.getRemarkOrDefault(comment.getnUserID(), comment.getStrRealName()));
        holder.setText(R.id.tv_time, DateFormatter.formatRelativeToNow(comment.getnCreateTime()));
        SimpleDraweeView avatarView = holder.findView(R.id.sdv_surface);
        ImageViewUtils.loadImageWithPlaceholder(context2, avatarView, OnLineApp.getThumbnailUrl(comment.getStrAvatar()));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyViewHelper.openFriendProfileById(fragment, comment.getnUserID());
            }
        });

        TextView contentView = holder.findView(R.id.tv_comment);
        String content = TextCodec.decode(comment.getStrContent());
        String atName = comment.getnFid() == 0 ? null
                : PrefsUtil.getRemarkOrDefault(comment.getnAtUserID(), comment.getStrAtRealName());
        if (TextUtils.isEmpty(atName)) {
            contentView.setText(content);
        } else {
            String prefix = context2.getString(R.string.reply, atName);
            SpannableStringBuilder text = new SpannableStringBuilder(prefix + " " + content);
            int start = prefix.indexOf(atName);
            text.setSpan(new ForegroundColorSpan(context2.getResources().getColor(R.color.top_blue)),
                    start, start + atName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(text);
        }
    }
}
