package com.norderel.online.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.nineoldandroids.animation.ObjectAnimator;
import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.account.UserInfoLoader;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragmentActivity;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.model.DreamCircleMessage;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.ui.discover.DiscoverFragment;
import com.norderel.online.ui.dream.FirstFragment;
import com.norderel.online.ui.friend.MessageFragment;
import com.norderel.online.ui.me.MeFragment;
import com.norderel.online.util.ActivityStack;
import com.norderel.online.util.FileSizeUtil;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.NotificationHelper;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.CounterRegistry;
import com.norderel.online.util.event.KeyRegistry;
import com.norderel.online.util.event.PairListRegistry;
import com.norderel.online.util.event.UnitRegistry;
import com.norderel.online.util.event.ValueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.location.LocationCallback;
import com.norderel.online.util.location.LocationManager;
import com.norderel.online.util.thirdparty.wechat.WeChatLogin;
import com.norderel.online.view.FirstLoginNoticeDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.MoreMenuPopup;
import com.norderel.online.xgpush.XgPushManager;

import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

/**
 * 应用主界面
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener,
    LifecycleCallbacks {

  private static final int MSG_REFRESH_MESSAGE_COUNT = 3456;
  private static final int MSG_REFRESH_CIRCLE_COUNT = 35532;

  private FragmentManager fragmentManager;

  private Fragment currentFragment;

  private SparseArray<Fragment> fragmentCache;

  /**
   * 对话框启动图片
   */
  private ImageView noImageView;
  private ImageView startupImage;
  private LinearLayout bottomBarContainer;
  RongImManager imHelper;
  /**
   * 启动图片加载等待时间
   */
  boolean running = true;
  int elapsedSeconds = 0;
  boolean exitPending = false;
  private Handler timerHandler;
  private int guideStep = 0;

  private ImageView dreamTabIcon, friendTabIcon, discoverTabIcon, meTabIcon;
  private TextView dreamTabText, friendTabText, discoverTabText, meTabText;
  private TextView unreadMessageBadge;
  private TextView circleNumBadge;
  private RelativeLayout publishButton;
  private MoreMenuPopup moreMenu;
  private Handler messageHandler = new WeakMessageHandler(this);

  private String realName;
  private String partnerGroupId;
  private String groupId;
  private double cacheSizeMb;
  private IntListener contactListener;
  private IntListener unreadListener;
  private IntListener groupListener;
  private IntListener profileListener;
  private boolean menuOpen = false;
  private int animDuration = 500;
  /**
   * 版本检查：本地版本名与服务器返回的版本名
   */
  String tempString;
  String tempText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    OnLineApp.initScreenSize(this);
    onLoad();
    onRefresh();
    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  /**
   * 加载
   */
  @Override
  public void onLoad() {
    dreamTabIcon = (ImageView) findViewById(R.id.iv_bottom_bar_dream);
    friendTabIcon = (ImageView) findViewById(R.id.iv_bottom_bar_friend);
    discoverTabIcon = (ImageView) findViewById(R.id.iv_bottom_bar_discover);
    meTabIcon = (ImageView) findViewById(R.id.iv_bottom_bar_me);
    /**
     * 启动图片使用
     */
    noImageView = (ImageView) findViewById(R.id.noimagelg);
    bottomBarContainer = (LinearLayout) findViewById(R.id.ln_bottom_bar_container);
    //广告启动图片
    startupImage = (ImageView) findViewById(R.id.qidonglg);
    int qd = getIntSetting("qd");
    int kjid = getIntSetting("kjid");
    String kjmg = getStringSetting("kjmg");
    if (qd == 1) {
      if (kjid == 1) {
        Bitmap newBitmap = decodeBitmap(kjmg);
        startupImage.setImageBitmap(newBitmap);
        startupImage.setVisibility(View.VISIBLE);
      } else {
        startupImage.setVisibility(View.VISIBLE);
      }
    }
    dreamTabText = (TextView) findViewById(R.id.tv_bottom_bar_dream);
    friendTabText = (TextView) findViewById(R.id.tv_bottom_bar_friend);
    discoverTabText = (TextView) findViewById(R.id.tv_bottom_bar_discover);
    meTabText = (TextView) findViewById(R.id.tv_bottom_bar_me);

    unreadMessageBadge = (TextView) findViewById(R.id.tv_num);
    circleNumBadge = (TextView) findViewById(R.id.tv_dream_circle_num);

    publishButton = (RelativeLayout) findViewById(R.id.rl_publish);
    moreMenu = new MoreMenuPopup(this);
    onRelease();
  }

  /**
   * 将 Base64 字符串解码为图片，失败时返回 null
   */
  public static Bitmap decodeBitmap(String base64Data) {
    try {
      byte[] bitmapArray = Base64.decode(base64Data, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * 刷新
   */
  @Override
  public void onRefresh() {
    registerListeners();
    int dreamId = PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID);
    int userId = PrefsUtil.getIntByRes(R.string.OnLine_USERID);
    realName = PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME);
    partnerGroupId = userId + "partner" + dreamId;
    groupId = userId + "group" + dreamId;

    fragmentCache = new SparseArray<>();
    fragmentManager = getSupportFragmentManager();

    int dropAnim = getIntSetting("kj");
    if ((dropAnim != 1)) {
      showTab(R.id.rl_bottom_bar_dream);
    }
    imHelper = new RongImManager(this);

    cacheSizeMb =
            FileSizeUtil.getSize(StoragePaths.getCacheDirectory(this) + "/fresco", 3);
    initAfterLaunch();
  }

  @Override
  public void onRelease() {
    findViewById(R.id.rl_bottom_bar_dream).setOnClickListener(this);
    findViewById(R.id.rl_bottom_bar_friend).setOnClickListener(this);
    findViewById(R.id.rl_bottom_bar_discover).setOnClickListener(this);
    findViewById(R.id.rl_bottom_bar_me).setOnClickListener(this);
    publishButton.setOnClickListener(this);
    moreMenu.setOnDismissListener(this::onMenuDismissed);
    moreMenu.dreamBagItem.setOnClickListener(this);
    moreMenu.diaryItem.setOnClickListener(this);
    moreMenu.tinyCreateItem.setOnClickListener(this);
  }

  void onMenuDismissed(DialogInterface dialogInterface) {
    collapseMenu();
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.ll_dream_bag:
        if (OnLineApp.ensureLoggedIn(this)) {
          bundle.putInt("dream_id", PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID));
          startSubActivityWithArgs(18, bundle);
        }
        collapseMenu();
        break;
      case R.id.ll_diary:
        if (OnLineApp.ensureLoggedIn(this)) {
          putIntSetting("tp", 0);
          startSubActivity(20);
        }
        collapseMenu();
        break;
      case R.id.ll_tiny_create:
        if (OnLineApp.ensureLoggedIn(this)) {
          startSubActivityWithArgs(59, bundle);
        }
        collapseMenu();
        break;
      case R.id.rl_bottom_bar_dream:
        showTab(R.id.rl_bottom_bar_dream);
        break;
      case R.id.rl_bottom_bar_friend:
        if (OnLineApp.ensureLoggedIn(this)) {
          showTab(R.id.rl_bottom_bar_friend);
        }
        break;
      case R.id.rl_publish:
        expandPublishMenu();
        break;
      case R.id.rl_bottom_bar_discover:
        if (OnLineApp.ensureLoggedIn(this)) {
          showTab(R.id.rl_bottom_bar_discover);
        }
        break;
      case R.id.rl_bottom_bar_me:
        if (OnLineApp.ensureLoggedIn(this)) {
          showTab(R.id.rl_bottom_bar_me);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshMessageBadge();
    refreshCircleBadge();
  }

  @Override
  public void onPause() {
    super.onPause();
    collapseMenu();
  }

  /**
   * Startup after launched normally.
   * Dialogs will be displayed at first, then other actions take place.
   */
  private void initAfterLaunch() {
    showGuideIfNeeded();
    putIntSetting("ll", View.GONE);
    putIntSetting("tp", 0);
    timerHandler = new StartupHandler();
    new StartupTimerThread().start();
    refreshUserProfile();
    if (OnLineApp.isLoggedIn()) {
      startLocationService();
      initPushService();
      //推送
      XgPushManager xgPushManager = XgPushManager.getInstance(this);
      xgPushManager.start();
      fetchUnreadMessageCount();
    }
    com.umeng.analytics.e.d(this);
    WeChatLogin.release();
    FileUtil.initDirectories(this);
  }

  private void showGuideIfNeeded() {
    FirstLoginNoticeDialog loginNoticeDialog = new FirstLoginNoticeDialog(this);
    loginNoticeDialog.setOnDismissListener(this::onGuideDismissed);
    if (!PrefsUtil.getBooleanByRes(R.string.GUIDE_IS_HAD)
        || PrefsUtil.getIntByRes(R.string.GUIDE_VERSION_CODE) < OnLineApp.getVersionCode()) {
      final int delay = 500;
      new Handler().postDelayed(new DialogShowRunnable(this, loginNoticeDialog), delay);
    }
  }

  void onGuideDismissed(DialogInterface dialogInterface) {
    showNewUserGuide();
  }

  private void showNewUserGuide() {
    // Check if the first run
    if (!PrefsUtil.getBooleanByRes(R.string.IS_NO_FIRST_INSTALL)) {
      PrefsUtil.putBooleanByRes(R.string.IS_NO_FIRST_INSTALL, true);
      ViewStub viewStub = (ViewStub) findViewById(R.id.vs);
      viewStub.inflate();

      int[] banners =
          {R.drawable.newonelg1,
              R.drawable.newonelg3,
              R.drawable.newonelg6};

      ImageView directionView = (ImageView) findViewById(R.id.iv_direction);
      guideStep = 0;
      directionView.setImageResource(banners[guideStep]);
      directionView.setOnClickListener(
          v -> nextGuideStep(directionView, banners, viewStub, v));
    }
  }

  void nextGuideStep(ImageView imageView,
                             int[] banners,
                             ViewStub viewStub,
                             final View v) {
    guideStep++;
    if (guideStep < 3) {
      imageView.setImageResource(banners[guideStep]);
    } else {
      viewStub.setVisibility(View.GONE);
    }
  }

  private void fetchUnreadMessageCount() {
    ResultCallback resultListener = this::applyUnreadResult;
    HttpTask task = new HttpTask(this).setPath("Message/messageunreadcount")
        .setRequestType(HttpTask.RequestType.ENCRYPT);
    task.setListener(resultListener);
    task.execute();
  }

  void applyUnreadResult(final Result result) {
    if (result.getnFlag() == 1) {
      PrefsUtil.putIntByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_COUNT, result.getCount());
      List<DreamCircleMessage> messages = result.getMessageList();
      if (messages != null && messages.size() >= 1) {
        PrefsUtil.putStringByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_AVATAR,
            messages.get(0).getStrAvatar());
        if (messageHandler != null) {
          messageHandler.obtainMessage(MSG_REFRESH_MESSAGE_COUNT).sendToTarget();
        }
        UnitRegistry.getInstance().notifyEvent(1);
      }
    }
  }

  private void initPushService() {
    LocationCallback listener = MainActivity::saveLocation;
    LocationManager.getInstance().startLocation(this, listener);
  }

  static void saveLocation(final BDLocation location) {
    if (location != null) {
      PrefsUtil.putStringByRes(R.string.OnLine_LATITUDE,
          String.valueOf(location.getLatitude()));
      PrefsUtil.putStringByRes(R.string.OnLine_LONGITUDE,
          String.valueOf(location.getLongitude()));
      PairListRegistry.getInstance().notifyEvent(0);
      AccountApi.updateLocation(String.valueOf(location.getLatitude()),
          String.valueOf(location.getLongitude()));
    }
  }

  /**
   * 用户信息
   */
  private void refreshUserProfile() {
    int userId = PrefsUtil.getIntByRes(R.string.OnLine_USERID);
    if (userId != 0) {
      PrefsUtil.loadSessionToNetwork(this);
    }
  }

  private void startLocationService() {
    UserInfoLoader.create(this, new MainResultCallback(this)).load();
  }

  private void refreshMessageBadge() {
    if (!OnLineApp.isLoggedIn()) {
      unreadMessageBadge.setVisibility(View.GONE);
      return;
    }

    int unreadCount = RongImManager.getUnreadCount() +
            PrefsUtil.getIntByRes(R.string.New_Friend_Message);

    unreadMessageBadge.setVisibility(unreadCount > 0 ?
                View.VISIBLE:
                View.GONE);
    unreadMessageBadge.setText(unreadCount < 100 ? String.valueOf(unreadCount) : "99");
  }

  private void refreshCircleBadge() {
    if (!OnLineApp.isLoggedIn()) {
      circleNumBadge.setVisibility(View.GONE);
      return;
    }
    if (circleNumBadge != null) {
      int unreadCount = PrefsUtil.getIntByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_COUNT);
      circleNumBadge.setVisibility(unreadCount > 0 ?
                  View.VISIBLE:
                  View.GONE);
      circleNumBadge.setText(unreadCount < 100 ? String.valueOf(unreadCount) : "99");
    }
  }

  public void showTab(int tabId) {
    resetTabs(tabId);
    Fragment targetFragment;
    if (fragmentCache.indexOfKey(tabId) > -1) {
      targetFragment = fragmentCache.get(tabId);
    } else {
      switch (tabId) {
        case R.id.rl_bottom_bar_dream:
          fragmentCache.put(tabId, FirstFragment.newInstance(null));
          break;
        case R.id.rl_bottom_bar_friend:
          fragmentCache.put(tabId, MessageFragment.newInstance(null));
          break;
        case R.id.rl_bottom_bar_discover:
          fragmentCache.put(tabId, DiscoverFragment.newInstance(null));
          break;
        case R.id.rl_bottom_bar_me:
          fragmentCache.put(tabId, MeFragment.newInstance(null));
          break;
        default:
          break;
      }
      targetFragment = fragmentCache.get(tabId);
    }
    switchFragment(targetFragment);
  }

  /**
   * 按序号切换底部标签：0 夺梦，1 朋友，2 发现，3 我
   */
  public void selectTab(int index) {
    int[] tabIds = {R.id.rl_bottom_bar_dream, R.id.rl_bottom_bar_friend,
        R.id.rl_bottom_bar_discover, R.id.rl_bottom_bar_me};
    if (index >= 0 && index < tabIds.length) {
      showTab(tabIds[index]);
    }
  }

  private void handleIntent(Intent intent) {
    boolean isMessage = intent.getBooleanExtra("is_msg", false);
    if (isMessage) {
      showTab(R.id.rl_bottom_bar_friend);
    }
  }

  private void switchFragment(Fragment fragment) {
    if (fragment != null && currentFragment != fragment) {
      if (currentFragment != null && currentFragment != fragment) {
        getSupportFragmentManager().beginTransaction()
            .hide(currentFragment).commitAllowingStateLoss();
      }
      currentFragment = fragment;
      if (!currentFragment.isAdded()) {
        fragmentManager.beginTransaction().add(R.id.content_frame, currentFragment)
            .commitAllowingStateLoss();
      } else {
        if (currentFragment.isHidden()) {
          fragmentManager.beginTransaction().show(currentFragment).commitAllowingStateLoss();
        }
      }
    }
  }

  void resetTabs(int tabId) {
    dreamTabIcon.setImageResource(R.drawable.tab_dream);
    friendTabIcon.setImageResource(R.drawable.tab_circle);
    discoverTabIcon.setImageResource(R.drawable.tab_find);
    meTabIcon.setImageResource(R.drawable.tab_user);

    dreamTabText.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
    friendTabText.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
    discoverTabText.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
    meTabText.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
    switch (tabId) {
      case R.id.rl_bottom_bar_dream:
        dreamTabIcon.setImageResource(R.drawable.tab_dream_pressed);
        dreamTabText.setTextColor(getResources().getColor(R.color.top_blue));
        break;
      case R.id.rl_bottom_bar_friend:
        int dreamId = PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID);
        if (dreamId > 0) {
          RongIM.getInstance().getRongIMClient()
              .joinGroup(partnerGroupId, partnerGroupId, null);
          RongIM.getInstance().getRongIMClient().joinGroup(groupId, groupId, null);
        }
        friendTabIcon.setImageResource(R.drawable.tab_circle_pressed);
        friendTabText.setTextColor(getResources().getColor(R.color.top_blue));
        break;
      case R.id.rl_bottom_bar_discover:
        discoverTabIcon.setImageResource(R.drawable.tab_find_pressed);
        discoverTabText.setTextColor(getResources().getColor(R.color.top_blue));
        break;
      case R.id.rl_bottom_bar_me:
        meTabIcon.setImageResource(R.drawable.tab_user_pressed);
        meTabText.setTextColor(getResources().getColor(R.color.top_blue));
        break;
      default:
        break;
    }
  }

  final void onUnreadChanged(int count) {
    messageHandler.obtainMessage(MSG_REFRESH_CIRCLE_COUNT).sendToTarget();
  }

  private void registerListeners() {
    contactListener = this::onSyncRequested;
    unreadListener = this::onUnreadChanged;
    groupListener = this::onLogout;
    profileListener = this::onLocationReady;

    CounterRegistry.getInstance().addListener(contactListener);
    ValueRegistry.getInstance().addListener(groupListener);
    KeyRegistry.getInstance().addListener(profileListener);
    UnitRegistry.getInstance().addListener(unreadListener);
  }

  final void onSyncRequested(int type) {
    if (type == 0) {
      fetchUnreadMessageCount();
    }
  }

  final void onLogout(int count) {
    NotificationHelper.cancelAllNotifications();
    refreshMessageBadge();
    finish();
  }

  private void onLocationReady(int count) {
    startLocationService();
  }

  private void unregisterListeners() {
    UnitRegistry.getInstance().removeListener(unreadListener);
    CounterRegistry.getInstance().removeListener(contactListener);
    KeyRegistry.getInstance().removeListener(profileListener);
    ValueRegistry.getInstance().removeListener(groupListener);
    contactListener = null;
    profileListener = null;
    groupListener = null;
    unreadListener = null;
  }

  @Override
  public void onBackPressed() {
    if (menuOpen) {
      collapseMenu();
    } else {
      if (!exitPending) {
        Toast.makeText(this, getResources().getString(R.string.notice_exit) +
                getResources().getString(R.string.app_name),
                Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
        exitPending = true;
      } else {
        RongImManager.logoutRong(true);
        ActivityStack.getInstance().exitApp(this);
        NotificationHelper.cancelAllNotifications();
      }
    }
  }

  private void clearImageCache() {
    ToastUtils.showShortToast(R.string.success_setting_clear_cache);
    File imgFile = new File(StoragePaths.getCacheDirectory(this) + "fresco");
    FileUtil.deleteFolder(imgFile);
    if (!imgFile.exists()) {
      imgFile.mkdirs();
    }
  }

  @Override
  protected void onDestroy() {
    unregisterListeners();
    currentFragment = null;
    fragmentManager = null;
    fragmentCache = null;
    messageHandler = null;

    dreamTabIcon = null;
    friendTabIcon = null;
    discoverTabIcon = null;
    meTabIcon = null;
    dreamTabText = null;
    friendTabText = null;
    discoverTabText = null;
    meTabText = null;

    unreadMessageBadge = null;
    circleNumBadge = null;
    imHelper = null;
    //清空开机广告词
    putIntSetting("qd", 0);

    //清空广告词状态
    putIntSetting("kj", 0);
    super.onDestroy();

    running = false;
    timerHandler = null;
  }

  private void expandPublishMenu() {
    if (!menuOpen) {
      menuOpen = true;
      ObjectAnimator.ofFloat(publishButton, "rotation", 0f, 90f + 45f)
          .setDuration(animDuration / 2)
          .start();
      moreMenu.show();
    }
  }

  public void collapseMenu() {
    if (menuOpen) {
      menuOpen = false;
      ObjectAnimator.ofFloat(publishButton, "rotation", 90f + 45f, 0f)
          .setDuration(animDuration / 2)
          .start();
      moreMenu.dismiss();
    }
  }

  public int getIntSetting(String key) {
    SharedPreferences sharedPreferences = getSharedPreferences("lg", MODE_PRIVATE);
    return sharedPreferences.getInt(key, 0);
  }

  public String getStringSetting(String key) {
    SharedPreferences sharedPreferences = getSharedPreferences("lg", MODE_PRIVATE);
    return sharedPreferences.getString(key, "");
  }

  private void putIntSetting(String key, int value) {
    SharedPreferences sharedPreferences = getSharedPreferences("lg", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  private static HttpTask sendRequest(final String path, final HttpTask.RequestType requestType,
      final TreeMap<String, String> params, final ResultCallback listener) {
    HttpTask task = new HttpTask(OnLineApp.getAppContext())
        .setPath(path).setRequestType(requestType).setParams(params);
    task.setListener(listener);
    task.execute();
    return task;
  }

  public void checkAppVersion(final Context context, boolean showDialog) {
    LoadingDialog loadingDialog = new LoadingDialog(context);
    ResultCallback listener = new VersionCheckCallback(this, loadingDialog, showDialog);
    HttpTask task;
    TreeMap<String, String> params = new TreeMap<>();
    params.put("nVersionCode", String.valueOf(OnLineApp.getVersionName()));
    task = sendRequest("Setting/appversion", HttpTask.RequestType.ENCRYPT,
            params, listener);
    loadingDialog.setOnCancelListener(new TaskCancelListener(this, task));
    //版本检查
    if (showDialog) {
      loadingDialog.show();
    }
  }

  public void showUpdateDialog() {
    final View view = LayoutInflater.from(this).inflate(R.layout.gxapk, null);
    final Dialog dlg = new Dialog(this);
    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dlg.setContentView(view);
    Window window = dlg.getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams params = window.getAttributes();
    window.setAttributes(params);
    dlg.setCanceledOnTouchOutside(true);
    TextView mTextViewCancel = (TextView) view.findViewById(R.id.qdapk);
    TextView mTextViewNo = (TextView) view.findViewById(R.id.qcapk);
    mTextViewCancel.setOnClickListener(new UpdateClickListener(this, dlg));
    mTextViewNo.setOnClickListener(new DismissClickListener(this, dlg));
    dlg.show();
  }

  class StartupHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int ss = msg.getData().getInt("ss");
      if (ss == 1) {
        //显示首页面（还没有显示任何页面时）
        if (currentFragment == null) {
          showTab(R.id.rl_bottom_bar_dream);
        }
      } else if (ss == 2) {
        //显示缓存图片
        noImageView.setVisibility(View.VISIBLE);
        bottomBarContainer.setVisibility(View.VISIBLE);
      } else if (ss == 4) {
        if (cacheSizeMb > 18) {
          //缓存大于18M则清理缓存
          clearImageCache();
        }
        if (!PrefsUtil.getBooleanByRes(R.string.GUIDE_IS_HAD)
            || PrefsUtil.getIntByRes(R.string.GUIDE_VERSION_CODE) < OnLineApp
            .getVersionCode()) {
          //老用户是否更新,只检查版本
        } else {
          //检测版本是否更新
          checkAppVersion(MainActivity.this, true);
        }
      }
    }
  }

  class StartupTimerThread extends Thread {
    @Override
    public void run() {
      super.run();
      while (running) {
        if (!running) {
          break;
        }
        try {
          Thread.sleep(1000);
          elapsedSeconds++;
          if (elapsedSeconds == 3) {
          }
          if (elapsedSeconds == 5) {
            running = false;
          }
          Message msg = new Message();
          Bundle bundle = new Bundle();
          bundle.putInt("ss", elapsedSeconds);
          msg.setData(bundle);
          Handler handler = timerHandler;
          if (handler != null) {
            handler.sendMessage(msg);
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private static class WeakMessageHandler extends Handler {

    WeakReference<MainActivity> activityRef;

    public WeakMessageHandler(MainActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      MainActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      switch (msg.what) {
        case MSG_REFRESH_MESSAGE_COUNT:
          activity.refreshCircleBadge();
          break;
        case MSG_REFRESH_CIRCLE_COUNT:
          activity.refreshMessageBadge();
          break;
        default:
          break;
      }
      super.handleMessage(msg);
    }
  }
}
