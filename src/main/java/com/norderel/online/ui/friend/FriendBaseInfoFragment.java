/*
 * Shows a friend's profile: name or remark, gender, registration date, personal texts, avatar,
 * background image, work and award lists. initData reads a Data object from the "friend_base_info"
 * argument and closes the screen if there is none. It then turns dp sizes into pixels, fills the
 * texts and images, hides empty sections and binds the two lists. While the scroll view reports
 * offsets, updateTitleAlpha fades in the top bar background and the compact info between
 * titleThreshold and backgroundHeight. Past backgroundHeight it also gives the back and right
 * buttons a background. Tapping the avatar or a non-empty background opens that image in
 * PhotoViewActivity.
 */
package com.norderel.online.ui.friend;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Awards;
import com.norderel.online.model.Data;
import com.norderel.online.model.Work;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.Logger;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.UriUtils;
import com.norderel.online.view.photoview.show.PhotoViewActivity;
import com.norderel.online.view.scrollbylistener.ScrollListener;
import com.norderel.online.view.scrollbylistener.ScrollListenerView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * 好友基本信息
 */
public class FriendBaseInfoFragment extends MvcFragment implements View.OnClickListener, ScrollListener {
    private SimpleDraweeView avatarView;
    private SimpleDraweeView backgroundView;
    private View titleBarBackground;
    private View backButton;
    private View rightButton;
    private View topInfoLayout;
    private TextView titleView;
    private SimpleDraweeView topAvatarView;
    private ImageView genderIcon;
    private ScrollListenerView scrollView;

    /**
     * 30 dp in pixels, set in loadDimens.
     */
    int smallMargin;
    private int screenWidth;
    /**
     * Scroll offset beyond which the top bar is fully shown and the top buttons get a background.
     */
    private int backgroundHeight;
    /**
     * Scroll offset at which the top bar starts fading in; it lies 49 dp in pixels below
     * backgroundHeight.
     */
    private int titleThreshold;

    /**
     * Pixel size of the small avatar in the top bar, 40 dp.
     */
    private int avatarSize;
    private Data friendData;

    public static FriendBaseInfoFragment newInstance(Bundle args) {
        FriendBaseInfoFragment fragment = new FriendBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_info_fragment;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_base_surface);
        backgroundView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_background);
        genderIcon = (ImageView) rootView.findViewById(R.id.iv_top_bar_gender);
        backButton = rootView.findViewById(R.id.iv_top_bar_back);
        backButton.setVisibility(View.VISIBLE);
        rightButton = rootView.findViewById(R.id.bt_top_bar_right);
        scrollView = (ScrollListenerView) rootView.findViewById(R.id.slv);
        titleView = (TextView) rootView.findViewById(R.id.tv_top_bar_title);
        titleView.setVisibility(View.VISIBLE);
        topAvatarView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_top_bar_surface);
        topAvatarView.setVisibility(View.VISIBLE);
        titleBarBackground = rootView.findViewById(R.id.v_background);
        titleBarBackground.setVisibility(View.GONE);
        topInfoLayout = rootView.findViewById(R.id.ll_top_info);
        topInfoLayout.setVisibility(View.GONE);
        // A resource id of 0 clears the background, so the top buttons start without one until the
        // page is scrolled past backgroundHeight.
        setTopButtonsBackground(0);
    }

    @Override
    public void initData() {
        if (!readFriendArgument()) {
            onBackPressed();
            return;
        }
        // Must run first: bindProfile reads avatarSize and bindImages reads screenWidth, both set
        // here.
        loadDimens();
        bindDetailTexts();
        bindImages();
        updateSectionVisibility();
        bindWorkList();
        bindAwardList();
    }

    @Override
    public void bindListener() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        scrollView.setScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.sdv_base_surface:
                // The avatar opens even when its URL is empty, while the background below only
                // opens when it has a URL.
                PhotoViewActivity.start(hostActivity, new String[]{friendData.getStrAvatar()}, 0);
                break;
            case R.id.sdv_background:
                if (!TextUtils.isEmpty(friendData.getStrBackground())) {
                    PhotoViewActivity.start(hostActivity, new String[]{friendData.getStrBackground()}, 0);
                }
                break;
        }
    }

    @Override
    public void onScrollChanged(ScrollListenerView view, int currentX, int currentY, int oldX, int oldY) {
        Logger.forTag("FriendDetailFragment").verbose("x:" + currentX + "  y:" + currentY
                + "  oldX:" + oldX + "  :" + oldY);
        // The vertical offset alone drives the top bar; horizontal movement is ignored.
        updateTitleAlpha(currentY);
    }

    private void loadDimens() {
        //screen width
        screenWidth = OnLineApp.getScreenWidth();
        smallMargin = ImageViewUtils.dpToPx(30.0F, hostActivity.getResources());
        //top avatar size
        avatarSize = ImageViewUtils.dpToPx(40.0F, hostActivity.getResources());
        //top bar background drawable threshold
        int backgroundDefaultHeight = TextUtils.isEmpty(friendData.getStrBackground())
                ? ImageViewUtils.dpToPx(165.0F, hostActivity.getResources())
                : screenWidth * 3 / 5;
        // Integer division: if 75 dp is 225 px this gives 112, so with the 648 px example
        // backgroundHeight is 536. If 49 dp is 147 px, titleThreshold is then 389.
        int topBarScrollHeight = ImageViewUtils.dpToPx(75.0F, hostActivity.getResources()) / 2;
        backgroundHeight = backgroundDefaultHeight - topBarScrollHeight;
        titleThreshold = backgroundHeight - ImageViewUtils.dpToPx(49.0F, hostActivity.getResources());
    }

    /**
     * 加载头像,名字、性别
     */
    private void bindProfile() {
        TextView realNameDetail = (TextView) rootView.findViewById(R.id.tv_real_name_detail);
        // The large name shows the stored remark when there is one, while the top bar title below
        // always shows the real name.
        String remark = PrefsUtil.getRemarkOrDefault(friendData.getnUserID(), friendData.getStrRealName());
        realNameDetail.setText(remark);
        // Gender 1 gets the male drawable and any other value the female one. Gender 0 still
        // attaches the gray female drawable here, though the white top bar icon is hidden.
        Drawable imageW = hostActivity.getResources().getDrawable(friendData.getnGender() == 1 ? R.drawable.man_gray : R.drawable.woman_gray);
        imageW.setBounds(0, 0, imageW.getIntrinsicWidth(), imageW.getIntrinsicHeight());
        realNameDetail.setCompoundDrawables(null, null, imageW, null);
        ImageViewUtils.loadImage(topAvatarView, friendData.getStrAvatar(), avatarSize, avatarSize);
        titleView.setText(friendData.getStrRealName());
        genderIcon.setVisibility(friendData.getnGender() == 0 ? View.GONE : View.VISIBLE);
        genderIcon.setImageResource(friendData.getnGender() == 1 ? R.drawable.man_white : R.drawable.woman_white);
    }

    /**
     * 加载注册时间
     */
    private void bindRegisterTime() {
        //reg time
        Calendar calendar = Calendar.getInstance();
        // The registration time is held in seconds, and multiplying by 1000L keeps the product in
        // long range. Calendar.getInstance uses the device's default time zone.
        calendar.setTimeInMillis(friendData.getnRegTime() * 1000L);
        // MONTH is zero-based, hence the + 1. No zero padding is added, so March 7 of a year
        // prints as "year-3-7".
        String regTime =
                calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
                        + "-" + calendar.get(Calendar.DAY_OF_MONTH)
                        + hostActivity.getString(R.string.register);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_reg_time);
        textView.setText(regTime);
    }

    /**
     * 加载文本信息
     */
    private void bindDetailTexts() {
        //real name
        bindProfile();
        bindRegisterTime();
        //explain
        TextView textView = (TextView) rootView.findViewById(R.id.tv_explain_detail);
        textView.setText(friendData.getStrPersonalNote());
        //degree
        textView = (TextView) rootView.findViewById(R.id.tv_degree_detail);
        textView.setText(friendData.getStrDegree());
        //school
        textView = (TextView) rootView.findViewById(R.id.tv_school_detail);
        textView.setText(friendData.getStrSchool());
        //mainCourse
        textView = (TextView) rootView.findViewById(R.id.tv_specialty_detail);
        textView.setText(friendData.getStrSpecialty());
        //grades
        textView = (TextView) rootView.findViewById(R.id.tv_performance_detail);
        textView.setText(friendData.getStrPerformance());
        //interests
        textView = (TextView) rootView.findViewById(R.id.tv_hobby_detail);
        textView.setText(friendData.getStrHobby());
        //league experience
        textView = (TextView) rootView.findViewById(R.id.tv_league_detail);
        textView.setText(friendData.getStrLeague());
        //other Experience
        textView = (TextView) rootView.findViewById(R.id.tv_experience_detail);
        textView.setText(friendData.getStrExperience());
    }

    /**
     * 加载图片信息 = 头像、背景
     */
    private void bindImages() {
        //avatar
        int avatarSize = ImageViewUtils.dpToPx(75.0F, hostActivity.getResources());
        // This local 75 dp size shadows the 40 dp avatarSize field and is used only for the large
        // avatar.
        ImageViewUtils.loadImage(avatarView, friendData.getStrAvatar(), avatarSize, avatarSize);
        //background
        ImageViewUtils.loadUri(backgroundView, UriUtils.getResourceUri(hostActivity, R.drawable.other_info_bg),
                OnLineApp.getScreenWidth(), ImageViewUtils.dpToPx(170.0F, hostActivity.getResources()));
        if (!TextUtils.isEmpty(friendData.getStrBackground())) {
            ImageViewUtils.loadImage(backgroundView, friendData.getStrBackground(), screenWidth, screenWidth * 3 / 5);
        }
    }

    private void updateSectionVisibility() {
        rootView.findViewById(R.id.ll_explain).setVisibility(TextUtils.isEmpty(friendData.getStrPersonalNote()) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_hobby).setVisibility(TextUtils.isEmpty(friendData.getStrHobby()) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_school).setVisibility(TextUtils.isEmpty(friendData.getStrSchool()) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_specialty).setVisibility(TextUtils.isEmpty(friendData.getStrSpecialty()) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_league).setVisibility(TextUtils.isEmpty(friendData.getStrLeague()) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_performance).setVisibility(TextUtils.isEmpty(friendData.getStrPerformance()) ? View.GONE : View.VISIBLE);
        // The education divider is hidden only when school, specialty, league and performance are
        // all empty.
        rootView.findViewById(R.id.v_education).setVisibility(TextUtils.isEmpty(friendData.getStrSchool()) && TextUtils.isEmpty(friendData.getStrSpecialty()) && TextUtils.isEmpty(friendData.getStrLeague()) && TextUtils.isEmpty(friendData.getStrPerformance()) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_experience).setVisibility(TextUtils.isEmpty(friendData.getStrExperience()) ? View.GONE : View.VISIBLE);
    }

    private void bindWorkList() {
        List<Work> workList = friendData.getWorklist();
        // A null or empty list hides the whole work section rather than showing an empty list.
        if (workList != null && workList.size() > 0) {
            ListView listView = (ListView) rootView.findViewById(R.id.lv_work);
            WorkAdapter adapter = new WorkAdapter(this, hostActivity, workList,
                    R.layout.item_info_work_awards, workList);
            listView.setAdapter(adapter);
        } else {
            rootView.findViewById(R.id.ll_work).setVisibility(View.GONE);
        }
    }

    private void bindAwardList() {
        List<Awards> awardList = friendData.getAwardlist();
        // Same rule as the work list: a null or empty award list hides the award section.
        if (awardList != null && awardList.size() > 0) {
            ListView listView = (ListView) rootView.findViewById(R.id.lv_awards);
            AwardsAdapter adapter = new AwardsAdapter(this, hostActivity, awardList,
                    R.layout.item_info_work_awards, awardList);
            listView.setAdapter(adapter);
        } else {
            rootView.findViewById(R.id.ll_awards).setVisibility(View.GONE);
        }
    }

    private void updateTitleAlpha(int scrollDistance) {
        // Only even offsets are handled; an odd offset leaves the bar exactly as the last even one
        // set it.
        if (scrollDistance % 2 == 0) {
            // An offset exactly equal to titleThreshold matches neither branch, so visibility
            // stays as it was.
            if (scrollDistance < titleThreshold) {
                titleBarBackground.setVisibility(View.GONE);
                topInfoLayout.setVisibility(View.GONE);
            }
            if (scrollDistance > titleThreshold) {
                if (scrollDistance < backgroundHeight) {
                    // Worked example with titleThreshold 389 and backgroundHeight 536: an offset
                    // of 462 gives (462 - 389) / 147 ≈ 0.50, and the 0.3 below raises it to about
                    // 0.80.
                    float alpha =
                            (float) (scrollDistance - titleThreshold) / (backgroundHeight
                                    - titleThreshold);
                    titleBarBackground.setVisibility(View.VISIBLE);
                    titleBarBackground.setAlpha(alpha + 0.3f);
                    topInfoLayout.setVisibility(View.VISIBLE);
                    topInfoLayout.setAlpha(alpha + 0.3f);
                }
            }
            // An offset exactly equal to backgroundHeight falls into the else branch and clears
            // the button backgrounds.
            if (scrollDistance > backgroundHeight) {
                setTopButtonsBackground(R.drawable.selector_bt_back);
                titleBarBackground.setVisibility(View.VISIBLE);
                titleBarBackground.setAlpha(1);
                topInfoLayout.setVisibility(View.VISIBLE);
                topInfoLayout.setAlpha(1);
            } else {
                setTopButtonsBackground(0);
            }
        }
    }

    /**
     * Both top buttons always get the same background; 0 removes it.
     */
    private void setTopButtonsBackground(int drawableId) {
        backButton.setBackgroundResource(drawableId);
        rightButton.setBackgroundResource(drawableId);
    }

    private boolean readFriendArgument() {
        if (arguments == null) {
            return false;
        }
        if (arguments.containsKey("friend_base_info")) {
            Serializable serializable = arguments.getSerializable("friend_base_info");
            // A missing key or a value of another type returns false, and initData then closes the
            // screen.
            if (serializable instanceof Data) {
                friendData = (Data) serializable;
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        avatarView = null;
        backgroundView = null;
        titleBarBackground = null;
        backButton = null;
        rightButton = null;
        topInfoLayout = null;
        titleView = null;
        topAvatarView = null;
        genderIcon = null;
        scrollView = null;
        // Clearing friendData means onClick must not run after release, since it reads this field.
        friendData = null;
    }
}
