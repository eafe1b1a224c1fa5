/*
 * Static helpers that build and fill the views of daily list rows: adapter factories for dailies,
 * pictures, dreams and comments, the row binder bindDaily, a picture-grid builder, profile
 * navigation and a pulse animation. screenWidth is shared static state from which every picture
 * size is computed. It is filled by initScreenWidth, which is called only by newDailyAdapter and
 * newCreateCommentAdapter, so buildImageGrid depends on one of those having run first. bindDaily,
 * buildImageGrid, openFriendProfile and pulse are package-private, so classes in this package can
 * call them.
 */
package com.norderel.online.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Image;
import com.norderel.online.model.Pic;
import com.norderel.online.util.TextCodec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyViewHelper {
    /**
     * Cached from OnLineApp.getScreenWidth. It stays 0 until initScreenWidth runs, and in that
     * case every picture size computed from it would be 0.
     */
    private static int screenWidth ;

    /**
     * The value is read again on each call, so it follows OnLineApp as of the most recently
     * created adapter.
     */
    private static void initScreenWidth() {
        screenWidth = OnLineApp.getScreenWidth() ;
    }

    /**
     * initScreenWidth runs before the adapter is built, so pictures bound through it get a real
     * size. dailyList is passed twice: once as the adapter's data and once as an extra argument.
     */
    public static CommonAdapter<Daily> newDailyAdapter(
            BaseFragment fragment, String title, List<Daily> dailyList, boolean showComments, boolean showUserInfo) {
        initScreenWidth();
        return new DailyListAdapter(
                fragment.getActivity(), dailyList, R.layout.item_daily_pics,
                fragment, title, dailyList, showComments, showUserInfo);
    }

    /**
     * Fills one daily row. showUserInfo chooses between the top header (dream name, user name,
     * avatar, time in tv_time, and clickable avatar and name) and a plain time in tv_time_1.
     * Together with showComments it decides whether v_no or v_yes is shown. showSocialInfo is only
     * passed on to the avatar and name click listeners.
     */
    static void bindDaily(
            BaseFragment fragment, String title, ViewHolder holder, Daily daily, boolean showComments, boolean showUserInfo, boolean showSocialInfo) {
        Context context = fragment.getActivity();
        String praiseCount = context.getString(R.string.daily_like, String.valueOf(daily.getnPraiseCount()));
        String commentCount = context.getString(R.string.daily_comment, String.valueOf(daily.getnCommentCount()));
        String dateTime = DateFormatter.formatRelativeToNow(daily.getnCreateTime());
        TextView gainView = (TextView) holder.findView(R.id.tv_daily_detail);
        // The gain text goes through TextCodec.process before it is shown. gainView is kept in a
        // local variable because it also gets the long-click listener further down.
        gainView.setText(TextCodec.process(daily.getStrGain()));
        holder.setText2(R.id.tv_like, praiseCount);
        holder.setText2(R.id.tv_comment, commentCount);
        // v_no shows only when both flags are false, and v_yes only when showUserInfo is true and
        // showComments is false. When both flags are true, neither view is shown.
        holder.setVisibility2(R.id.v_no, showUserInfo || showComments ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.v_yes, showUserInfo && !showComments ? View.VISIBLE : View.GONE);
        //点赞
        holder.setImageResource2(R.id.iv_like,
                daily.getnIsPraise() == 1 ? R.drawable.praise_2 : R.drawable.praise);
        // The dream-name label is hidden whenever the dream id is 0, even though the showUserInfo
        // branch still sets its text.
        holder.setVisibility2(R.id.tv_daily_name, daily.getnDreamID() == 0 ? View.GONE : View.VISIBLE);
        if (showUserInfo) {
            // When the daily has no dream name (null or empty), the title given to the adapter is
            // shown instead.
            holder.setText2(R.id.tv_daily_name, TextUtils.isEmpty(daily.getStrDreamName()) ? title : daily.getStrDreamName());
            // The displayed name comes from PrefsUtil.getRemarkOrDefault, keyed by the author's
            // user id, with the real name as the default.
            String currentName = PrefsUtil.getRemarkOrDefault(daily.getnUserID(), daily.getStrRealName());
            holder.setText2(R.id.tv_user_name, currentName);
            ImageViewUtils.loadImageWithPlaceholder(context, (SimpleDraweeView) holder.findView(R.id.sdv_surface),
                    OnLineApp.getThumbnailUrl(daily.getStrAvatar()));
            holder.setText2(R.id.tv_time, dateTime);
            //点击头像跳转
            holder.findView(R.id.sdv_surface).setOnClickListener(
                    new DailyDismissListener(showSocialInfo, fragment, daily));
            //点击昵称跳转
            holder.findView(R.id.tv_user_name).setOnClickListener(
                    new DailyDismissListener(showSocialInfo, fragment, daily));
        } else {
            holder.setText2(R.id.tv_time_1, dateTime);
        }

        // These two visibilities are set after the branch in both cases, because a holder may
        // already have been bound for another daily with the opposite setting.
        holder.setVisibility2(R.id.tv_time_1, showUserInfo ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.rl_top, showUserInfo ? View.VISIBLE : View.GONE);
        //点赞
        holder.findView(R.id.rl_like).setOnClickListener(
                new LikeClickListener(fragment, context, daily, holder));
        //长按内容
        gainView.setOnLongClickListener(new GainLongClickListener(context, gainView, daily));

        List<Image> picUrls = daily.getImageList();
        // A null image list is treated as empty, so the picture area is simply hidden.
        if (picUrls == null) picUrls = new ArrayList<>();
        int count = picUrls.size();
        RelativeLayout picsLayout = (RelativeLayout) holder.findView(R.id.rl_pic);
        picsLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if(count > 0) {
            // Views from the holder's previous binding are removed before the new grid is added,
            // so pictures don't pile up.
            picsLayout.removeAllViews();
            picsLayout.addView(buildImageGrid(context, picUrls));
        }
    }

    /**
     * Lays the pictures out by count. One picture becomes a single view of 2/3 by 2/5 of the
     * screen width and is returned without the grid. Two or four pictures go in 2 columns at 4/15
     * of the width each, and any other count goes in 3 columns at 1/5. With screenWidth 1080, one
     * picture is 720x432, two are 288x288 each, and three are 216x216 each.
     */
    static View buildImageGrid(Context context, List<Image> picUrls) {
        GridLayout gridLayout = new GridLayout(context);
        gridLayout.setRowCount(3);
        gridLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int width, height, count = picUrls.size();
        View singlePic = null ;
        if (count == 1) {
            width = screenWidth * 2 / 3;
            height = screenWidth * 2 / 5;
            String url1 = picUrls.get(0).getStrImage();
            //create picture
            singlePic = createPicView(context, url1, width, height);
        } else {
            if (count == 2 || count == 4) {
                width = screenWidth * 4 / 15;
                height = screenWidth * 4 / 15;
                gridLayout.setColumnCount(2);
            } else {
                width = screenWidth / 5;
                height = screenWidth / 5;
                gridLayout.setColumnCount(3);
            }
        }
        // For a single picture, the view is returned directly and the GridLayout built above is
        // discarded.
        if(count == 1) {
            return singlePic ;
        } else {
            for (Image pic : picUrls) {
                gridLayout.addView(
                        createPicView(context, pic.getStrImage(), width, height));
            }
            return gridLayout ;
        }
    }

    /**
     * Inflates one picture cell with a null parent, so the layout params of the XML root are not
     * applied, then loads the thumbnail URL of the image at the given size.
     */
    private static View createPicView(Context context, String url, int width, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_pic, null);
        SimpleDraweeView pic = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
        ImageViewUtils.loadImage(pic, OnLineApp.getThumbnailUrl(url), width, height);
        return view;
    }

    /**
     * Starts sub-activity 6 with a Friend built from the daily's author id, name, avatar and
     * gender, stored under "friend_info". openFriendProfileById starts the same target with only
     * the id, stored under "friend_id".
     */
    static void openFriendProfile(BaseFragment fragment, Daily daily) {
        Friend friend = new Friend(daily.getnUserID(), daily.getStrRealName(), daily.getStrAvatar(), daily.getnGender());
        Bundle args = new Bundle() ;
        args.putSerializable("friend_info", friend);
        fragment.startSubActivity(6, args);
    }

    /**
     * Scales the view up to 1.5 times and back on both axes over 500 ms. The two animators are
     * started separately, so X and Y run side by side.
     */
    static void pulse(ImageView view) {
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.5f, 1.0f});
        alpha1.setDuration(500L).start();
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 1.5f, 1.0f});
        alpha2.setDuration(500L).start();
    }

    /**
     * Builds a PicAdapter with item_get_pic rows. selectedImages and selected are passed through
     * unchanged, and context and mDatas each appear twice in the arguments.
     */
    public static CommonAdapter<Pic> newPicAdapter(Context context, List<Pic> mDatas, List<Image> selectedImages, int selected) {

        return new PicAdapter(context, mDatas, R.layout.item_get_pic, selectedImages, mDatas, selected, context);

    }

    public static CommonAdapter<Dream> newDreamAdapter(Context context, List<Dream> dreams, int updateMode) {

        return new DreamAdapter(context, dreams, R.layout.item_first_dream, updateMode, context);

    }

    /**
     * Uses update mode 1 for the dream adapter.
     */
    public static CommonAdapter<Dream> newDefaultDreamAdapter(Context context, List<Dream> dreams) {
        return newDreamAdapter(context, dreams, 1);
    }

    /**
     * Unlike newCreateCommentAdapter, this one does not call initScreenWidth, so screenWidth keeps
     * whatever value an earlier adapter set.
     */
    public static CommonAdapter<Comment> newCommentAdapter(final BaseFragment fragment, List<Comment> comments) {
        final FragmentActivity activity = fragment.getActivity();
        return new CommentAdapter(activity, comments, R.layout.item_comment, activity, fragment);
    }

    public static CommonAdapter<Comment> newCreateCommentAdapter(final BaseFragment fragment, List<Comment> comments) {
        final FragmentActivity activity = fragment.getActivity();
        initScreenWidth();
        return new CommentAdapter2(activity, comments, R.layout.item_tiny_create_comment, activity, fragment);
    }

    /**
     * Treats dt as seconds since the epoch and formats it as year-month-day in the default time
     * zone; for example, "86400" gives 1970-01-02 in UTC. A null or non-numeric string makes
     * Long.valueOf throw NumberFormatException.
     */
    public static String formatDate(String dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long time = Long.valueOf(dt);
        return sdf.format(new Date(time * 1000L));
    }

    static void openFriendProfileById(BaseFragment fragment, int id) {
        Bundle args = new Bundle() ;
        args.putInt("friend_id", id);
        fragment.startSubActivity(6, args);
    }
}
