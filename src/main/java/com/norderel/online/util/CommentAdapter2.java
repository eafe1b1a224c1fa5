/*
 * Binds one Comment to a list row. The row shows the remark-or-real user name, a relative post
 * time, the avatar thumbnail and the decoded content text. A reply also gets a colored reply
 * prefix naming its target user, and attached images become a grid. Tapping the avatar opens the
 * commenter's profile through the fragment. Tapping the picture area opens the photo viewer on
 * every image URL of the comment.
 */
package com.norderel.online.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Image;
import com.norderel.online.util.CryptoHelper.TextCodec;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

class CommentAdapter2 extends CommonAdapter<Comment> {
	/**
	 * Used for resources, image loading and starting the photo viewer. The first constructor
	 * argument goes only to CommonAdapter.
	 */
	final Context resourceContext;

    CommentAdapter2(Context context, List<Comment> comments, int layoutId, Context resourceContext,BaseFragment mPublishFragment)
    {
      super(context, comments, layoutId);
      this.resourceContext=resourceContext;
      this.fragment=mPublishFragment;
    }

    /**
     * Needed only by the avatar click listener to open the profile.
     */
    final BaseFragment fragment;
    
    @Override
    public void convert(ViewHolder holder, final Comment comment, int position)
    {
      holder.setText2(R.id.tv_user_name, PrefsUtil.getRemarkOrDefault(comment.getnUserID(), comment.getStrRealName()));
      // Current time in seconds is the reference, so recent comments read as minutes or hours ago.
      holder.setText2(R.id.tv_time, DateFormatter.formatRelativeTime((int)(System.currentTimeMillis() / 1000L), comment.getnCreateTime()));

      SimpleDraweeView avatarView = (SimpleDraweeView)holder.findView(R.id.sdv_surface);
      ImageViewUtils.loadImageWithPlaceholder(resourceContext, avatarView, OnLineApp.getThumbnailUrl(comment.getStrAvatar()));

      TextView contentView = (TextView)holder.findView(R.id.tv_comment);
      // Content is stored encoded and must pass through TextCodec before display.
      String content = TextCodec.decode(comment.getStrContent());

      // A zero nFid shows the decoded text as is. Any other value is treated as a reply and gets
      // the formatted R.string.reply prefix with the target name, when that name is not empty.
      if (comment.getnFid() == 0) {
        contentView.setText(content);
      } else {
        String atName = PrefsUtil.getRemarkOrDefault(comment.getnAtUserID(), comment.getStrAtRealName());

        StringBuilder builder = new StringBuilder();
        // With no target name, the text is only the content, and the span step below is skipped
        // too.
        if (!TextUtils.isEmpty(atName)) {
          builder.append(this.resourceContext.getResources().getString(R.string.reply, new Object[] { atName })).append(" ");
        }
        builder.append(content);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.resourceContext.getResources().getColor(R.color.top_blue));

        String commentText = builder.toString();
        SpannableStringBuilder keywordTextSpan = new SpannableStringBuilder(commentText);

        if (!TextUtils.isEmpty(atName)) {
          // The span covers the first occurrence of atName in the full text. The "+1 ... -1"
          // cancels out. For example, a name of length 2 at index 3 colours [3, 5).
          int startIndex = commentText.indexOf(atName);
          keywordTextSpan.setSpan(colorSpan, startIndex, 1 + commentText.indexOf(atName) + atName.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(keywordTextSpan);
      }
      avatarView.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View v) {
    		  DailyViewHelper.openFriendProfileById( fragment, comment.getnUserID());
    	  }
      });
      
      List<Image> images = comment.getImageList();
      // A null image list is treated as empty, which hides the picture area.
      if (images == null) {
        images = new ArrayList<Image>();
      }
      final int itemCount = images.size();
	// Built up front and made final so the click listener can capture all URLs.
	final String[] imageUrls = new String[itemCount];
      for (int i = 0; i < itemCount; i++) {
        imageUrls[i] = images.get(i).getStrImage();
      }

      RelativeLayout layout = (RelativeLayout)holder.findView(R.id.rl_pic);
      layout.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);

      if (itemCount > 0) {
        // Clears any grid added by an earlier bind of this row view before adding the new one, so
        // grids do not pile up.
        layout.removeAllViews();
        View grid = DailyViewHelper.buildImageGrid(this.resourceContext, images);

        layout.addView(grid);
        layout.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // The whole picture area shares one listener, so the viewer always opens at the first
            // image, whichever thumbnail was tapped.
            PhotoViewActivity.start(resourceContext, imageUrls, 0);
          }
        });
      }
    }
  }
