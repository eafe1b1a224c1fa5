package com.norderel.online.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.account.UploadPicTask;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.IndexRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.UnitRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.image.ImagePicker;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;
import com.norderel.online.view.dialog.ActionSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 梦想圈: the diaries of my friends and me, newest first. A header row shows my background
 * picture, avatar and name, and the unread circle messages when there are any. Tapping the
 * background picks and uploads a new one; tapping the unread row opens those messages (page 42).
 * The first page is cached, so the last feed shows before the network answers.
 */
public class DreamCircleFragment extends MvcFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener, PullToRefreshView.FooterRefreshListener,
    PullToRefreshView.HeaderRefreshListener {

  private static final String BACKGROUND_FILE_NAME = "dream_circle_background.jpg";

  private HttpTask diaryTask;
  private ChangeListener praiseListener;
  private IntListener commentListener, userListener, unReadListener;
  private ImagePicker imagePicker;
  private ActionSheetDialog backgroundDialog;

  private ListView listView;
  private View headerView, unReadView;
  private SimpleDraweeView unReadAvatar;
  private TextView unReadText, emptyView;

  /**
   * The page the next request asks for. The diary callback moves it on after each loaded page.
   */
  int page = 1;
  int screenWidth;
  List<Daily> dailyList;
  CommonAdapter<Daily> adapter;
  PullToRefreshView refreshView;
  LoadingDialog loadingDialog;
  SimpleDraweeView backgroundImage;
  String backgroundUrl;
  byte[] backgroundBytes;
  Handler handler = new UnReadHandler(this);

  public static DreamCircleFragment newInstance(Bundle bundle) {
    DreamCircleFragment fragment = new DreamCircleFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.common_lv_sub_fragment;
  }

  @Override public void initView() {
    findTextView(R.id.tv_top_bar_title).setText(R.string.dream_circle);
    findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
    loadingDialog = new LoadingDialog(hostActivity);
    refreshView = (PullToRefreshView) findView(R.id.p2rv);
    listView = (ListView) findView(R.id.lv);
    listView.setDividerHeight(0);

    headerView = LayoutInflater.from(hostActivity).inflate(R.layout.header_dream_circle, null);
    backgroundImage = (SimpleDraweeView) headerView.findViewById(R.id.sdv_background);
    unReadView = headerView.findViewById(R.id.ll_un_read);
    unReadAvatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_un_read_avatar);
    unReadText = (TextView) headerView.findViewById(R.id.tv_un_read_count);
    emptyView = (TextView) headerView.findViewById(R.id.tv_empty);
  }

  @Override public void initData() {
    screenWidth = OnLineApp.getScreenWidth();
    bindHeader();
    imagePicker = new ImagePicker("", this, new DreamCircleImageCallback(this));
    registerListeners();
    dailyList = new ArrayList<>();
    loadCachedDiaries();
    // The header is added before setAdapter. It also shifts every list position by one.
    listView.addHeaderView(headerView);
    adapter = DailyViewHelper.newDailyAdapter(this, "", dailyList, true, true);
    listView.setAdapter(adapter);
    updateEmptyView();
    refreshView.startHeaderRefresh();
  }

  @Override public void initListener() {
    findView(R.id.iv_top_bar_back).setOnClickListener(this);
    backgroundImage.setOnClickListener(this);
    unReadView.setOnClickListener(this);
    refreshView.setOnHeaderRefreshListener(this);
    refreshView.setOnFooterRefreshListener(this);
    listView.setOnItemClickListener(this);
  }

  @Override public void onResume() {
    super.onResume();
    // The message page zeroes the unread count, so the row is checked again on return.
    if (unReadView != null) {
      updateUnReadView();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_top_bar_back:
        onBackPressed();
        break;
      case R.id.sdv_background:
        showBackgroundDialog();
        break;
      case R.id.ll_un_read:
        Bundle bundle = new Bundle();
        bundle.putBoolean(DreamCircleMessageFragment.LOAD_UN_READ_KEY, true);
        startSubActivity(42, bundle);
        break;
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
      case R.id.lv:
        // Position 0 is the header, so diaries sit at position - 1.
        if (position > 0 && position <= dailyList.size()) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("daily", dailyList.get(position - 1));
          bundle.putInt("daily_type", 65469490);
          startSubActivity(25, bundle);
        }
        break;
    }
  }

  @Override public void onHeaderRefresh(PullToRefreshView view) {
    requestDiaries(false);
  }

  @Override public void onFooterRefresh(PullToRefreshView view) {
    requestDiaries(true);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Camera, gallery and crop results all belong to the background picker.
    imagePicker.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void bindHeader() {
    // The background is shown at 5:3 of the screen width, as the upload callback loads it.
    ImageViewUtils.setViewSize(backgroundImage, screenWidth, screenWidth * 3 / 5);
    backgroundUrl = PrefsUtil.getStringByRes(R.string.OnLine_Back_Ground);
    ImageViewUtils.loadImage(backgroundImage, backgroundUrl, screenWidth, screenWidth * 3 / 5);
    ImageViewUtils.loadImageWithPlaceholder(hostActivity,
        (SimpleDraweeView) headerView.findViewById(R.id.sdv_avatar),
        PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
    ((TextView) headerView.findViewById(R.id.tv_user_name))
        .setText(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
  }

  /**
   * Shows the first page that the diary callback cached last time.
   */
  private void loadCachedDiaries() {
    String cache = PrefsUtil.getStringByRes(R.string.Cache_Dream_Circle);
    if (!TextUtils.isEmpty(cache)) {
      Result result = JsonUtil.parseResult(cache);
      if (result != null && result.getDiaryList() != null) {
        dailyList.addAll(result.getDiaryList());
      }
    }
  }

  /**
   * The unread row shows the count and the avatar of the latest sender while the count is above 0.
   */
  final void updateUnReadView() {
    int unReadCount = PrefsUtil.getIntByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_COUNT);
    if (unReadCount > 0) {
      unReadView.setVisibility(View.VISIBLE);
      unReadText.setText(getString(R.string.x_un_read_count, unReadCount));
      ImageViewUtils.loadImageWithPlaceholder(hostActivity, unReadAvatar,
          OnLineApp.getThumbnailUrl(PrefsUtil.getStringByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_AVATAR)));
    } else {
      unReadView.setVisibility(View.GONE);
    }
  }

  final void updateEmptyView() {
    emptyView.setVisibility(dailyList.isEmpty() ? View.VISIBLE : View.GONE);
  }

  private void showBackgroundDialog() {
    // The sheet is built once and reused with the same picker and file name.
    if (backgroundDialog == null) {
      backgroundDialog = new ActionSheetDialog(getActivity());
      backgroundDialog.setItems(ActionSheetDialog.createPhotoItems(imagePicker, BACKGROUND_FILE_NAME));
    }
    backgroundDialog.show();
  }

  /**
   * Uploads the picked picture as the new background; DreamCircleBackgroundCallback shows it.
   */
  final void uploadBackground() {
    if (backgroundBytes != null && backgroundBytes.length > 0) {
      UploadPicTask uploadTask = new UploadPicTask(
          "User/updatebackground", "FileBackground",
          String.valueOf(System.currentTimeMillis()) + ".jpg",
          backgroundBytes, new DreamCircleBackgroundCallback(this));
      loadingDialog.show();
      uploadTask.execute(new Integer[0]);
    }
  }

  private void requestDiaries(boolean loadMore) {
    DreamCircleDiaryCallback callback = new DreamCircleDiaryCallback(this);
    // A header pull restarts at page 1 and turns load-more back on.
    if (!loadMore) {
      page = 1;
      refreshView.setEnablePullLoadMoreDataStatus(true);
    }
    TreeMap<String, String> params = new TreeMap<>();
    params.put("nPage", String.valueOf(page));
    params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
    params.put("strOrderBy", "DESC");
    params.put("strType", "circle");
    if (diaryTask != null) {
      diaryTask.cancel();
    }
    diaryTask = new HttpTask(hostActivity).setRequestType(HttpTask.RequestType.ENCRYPT)
        .setPath("Diary/getdiarylist").setParams(params);
    diaryTask.setListener(callback);
    diaryTask.execute();
  }

  private void registerListeners() {
    praiseListener = new DreamCircleItemChangeListener(this);
    commentListener = new DreamCircleItemListener(this);
    userListener = new DreamCircleItemRemoveListener(this);
    unReadListener = new DreamCircleRefreshListener(this);
    PairRegistry.getInstance().addListener(praiseListener);
    IndexRegistry.getInstance().addListener(commentListener);
    QueueRegistry.getInstance().addListener(userListener);
    UnitRegistry.getInstance().addListener(unReadListener);
  }

  @Override public void releaseResources() {
    PairRegistry.getInstance().removeListener(praiseListener);
    IndexRegistry.getInstance().removeListener(commentListener);
    QueueRegistry.getInstance().removeListener(userListener);
    UnitRegistry.getInstance().removeListener(unReadListener);
    praiseListener = null;
    commentListener = null;
    userListener = null;
    unReadListener = null;
    if (diaryTask != null) {
      diaryTask.cancel();
    }
    diaryTask = null;
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
    backgroundDialog = null;
    imagePicker = null;
    refreshView = null;
    listView = null;
    headerView = null;
    unReadView = null;
    unReadAvatar = null;
    unReadText = null;
    emptyView = null;
    backgroundImage = null;
    backgroundBytes = null;
    dailyList = null;
    adapter = null;
  }

  /**
   * Static with a weak reference, so pending messages do not keep the fragment alive. Message 1
   * redraws the unread row, unless releaseResources has cleared it.
   */
  private static class UnReadHandler extends Handler {
    final WeakReference<DreamCircleFragment> fragmentRef;

    UnReadHandler(DreamCircleFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
      DreamCircleFragment fragment = fragmentRef.get();
      if (msg.what == 1 && fragment != null && fragment.unReadView != null) {
        fragment.updateUnReadView();
      }
      super.handleMessage(msg);
    }
  }
}
