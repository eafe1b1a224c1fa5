/*
 * Application class that sets up per-process libraries at start. It also offers static helpers
 * used across the app: screen size cached in memory and preferences, login state read from the
 * stored user id, version info, the current process name, and a full reset that clears stored data
 * and reopens the main screen. Most helpers read appContext, which onCreate sets first, so they
 * work only after the application has been created.
 */
package com.norderel.online.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.android.tpush.XGPushManager;
import com.norderel.online.R;
import com.norderel.online.db.DatabaseManager;
import com.norderel.online.model.Friend;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.MetaDataReader;
import com.norderel.online.rongim.RongImConfig;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.event.ValueRegistry;
import com.norderel.online.view.LoginDialog;
import com.norderel.online.view.WelcomeDialog;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * description：整app 上下文 环境
 */
public class OnLineApp extends Application{

	public static final String FRESCO_CACHE_DIR = "fresco";
	public static final String BASE_URL = "http://www.social-portal.example/?userID=";
	public static final String SMALL_SUFFIX="_small";
    /**
     * 0 means not yet known; the getters then fall back to the value saved in preferences.
     */
    private static int screenWidth = 0;//屏幕尺寸
    private static int screenHeight = 0;
    public static String GROUP_TYPE = "group";//群聊

    private static final int PAGE_SIZE=25;//分页大小
	private static Context appContext;
    @Override
    public void onCreate() {
        super.onCreate();
		// Set before anything else, because getCurrentProcessName and the other static helpers
		// read it.
		appContext = getApplicationContext();
		//只在主进程中初始化数据库、图片库等
		if("com.norderel.online".equals(getCurrentProcessName())){
			DatabaseManager.init(this);
			DatabaseManager.getInstance().openDatabase("norderel");
			MetaDataReader.getInstance().setContext(getApplicationContext());
			initFresco(this);
		}
		//融云推送进程和主进程都需要初始化融云
		if("io.rong.push".equals(getCurrentProcessName()) || "com.norderel.online".equals(getCurrentProcessName())){
			RongIM.init(getApplicationContext());
			RongImConfig.init(getApplicationContext());
		}
		// Registered in every process that creates the application, not only the main one.
		registerActivityLifecycleCallbacks(AppLifecycleTracker.getInstance());
    }


	/**
	 * 初始化fresco图片库--配置一些参数
	 * @param context
	 */
	private static void initFresco(Context context) {

		// The disk cache lives under the app's cache directory, in the folder named by
		// FRESCO_CACHE_DIR. Fresco.initialize must run before any Fresco image view is used.
		DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
				.setBaseDirectoryPath(new File(StoragePaths.getCacheDirectory(context)))// 缓存图片基路径
				.setBaseDirectoryName(FRESCO_CACHE_DIR)// 文件夹名
				.setMaxCacheSize(100 * ByteConstants.MB)// 默认缓存的最大大小
				.setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB)// 设备磁盘空间低时缓存的最大大小
				.setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)// 设备磁盘空间极低时缓存的最大大小
				.build();
		ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);
		configBuilder.setMainDiskCacheConfig(diskCacheConfig);
		ImagePipelineConfig config = configBuilder.build();
		Fresco.initialize(context, config);
	}


	/**
	 * Keeps the value in memory but saves it only when non-zero, so a 0 never overwrites a saved
	 * size.
	 */
	public static void setScreenWidth(int screenWidth) {
		OnLineApp.screenWidth = screenWidth;
		if(screenWidth!=0){
			PrefsUtil.putIntByRes(R.string.SCREEN_WIDTH, screenWidth);
		}
	}
	/**
	 * After a process restart screenWidth is 0, so the first call reads the saved value and caches
	 * it. If that read also gives 0, the next call reads preferences again.
	 */
	public static int getScreenWidth() {
		if(screenWidth==0){
			screenWidth=PrefsUtil.getIntByRes(R.string.SCREEN_WIDTH);
		}
		return screenWidth;
	}
	public static void setScreenHeight(int screenHeight) {
		OnLineApp.screenHeight = screenHeight;
		if(screenHeight!=0){
			PrefsUtil.putIntByRes(R.string.SCREEN_HEIGHT, screenHeight);
		}
	}
	/**
	 * Same fallback as getScreenWidth, using the height preference.
	 */
	public static int getScreenHeight() {
		if(screenHeight==0){
			screenHeight=PrefsUtil.getIntByRes(R.string.SCREEN_HEIGHT);
		}
		return screenHeight;
	}
	
	/**
	 * The stored user id; isLoggedIn treats 0 as logged out.
	 */
	public static int getLoginUserId(){
		return PrefsUtil.getIntByRes(R.string.OnLine_USERID);
	}
	/**
	 * Builds a Friend for the logged-in user from stored preferences, without any network call.
	 */
	public static Friend getCurrentFriend(){
		Friend f=new Friend();
		f.setnFriendID(getLoginUserId());
		f.setStrRealName(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
		f.setStrAvatar(PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
		return f;
	}
	
	/**
	 * Returns 0 when the package info can't be found.
	 */
	public static int getVersionCode() {
		PackageManager pm = appContext.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns null when the package info can't be found.
	 */
	public static String getVersionName() {
		PackageManager pm = appContext.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Finds this process by matching its pid among the running app processes. It returns null when
	 * no entry matches, and the literal-first comparisons in onCreate then treat it as neither
	 * process.
	 */
	public static String getCurrentProcessName(){
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);  
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) { 
			if (appProcess.pid == pid) {   
				return appProcess.processName;
			} 
		} 
		return null;
	}

	/**
	 * 判断是否登陆
	 * @return
	 */
	public static boolean isLoggedIn(){
		return (OnLineApp.getLoginUserId()!=0);
	}

	/**
	 * 判断是否登陆，未登录时显示提示框
	 * @return 是否已登录，true：是；false：否
	 */
	public static boolean ensureLoggedIn(Activity activity) {
		boolean flag = OnLineApp.isLoggedIn();
		if (!flag) {
			new LoginDialog(activity).show();
		}
		return flag;
	}
	
	/**
	 * Reads the default display's pixel size and passes it to the setters, which also save
	 * non-zero values.
	 */
	public static void initScreenSize(Activity activity){
		DisplayMetrics dm = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		OnLineApp.setScreenWidth(dm.widthPixels);
		OnLineApp.setScreenHeight(dm.heightPixels);
	}
	
	/**
	 * Logs out and clears local state in this order: preferences; guide and first-install flags
	 * written back; two cache folders; the API session; the chat and push registrations; a
	 * ValueRegistry event with 0. Finally it starts MainActivity.
	 */
	public static void resetAndRestart(Context context){
		PrefsUtil.clearAll(context);
		// Written back after clearAll, so the reset keeps the guide version and the first-install
		// markers.
		PrefsUtil.putIntByRes(R.string.GUIDE_VERSION_CODE, getVersionCode());
		PrefsUtil.putBooleanByRes(R.string.GUIDE_IS_HAD, true);
		PrefsUtil.putBooleanByRes(R.string.IS_NO_FIRST_INSTALL, true);
		
		File file=new File(StoragePaths.getCacheDirectory(context)+"dream_folder/");
		FileUtil.delete(file);
		File file2=new File(StoragePaths.getCacheDirectory(context)+"daily_folder/");
		FileUtil.delete(file2);
		
		ApiClient.clearSession();
		//注销其他系统
		RongImManager.logoutRong(false);
		XGPushManager.unregisterPush(context.getApplicationContext());
		ValueRegistry.getInstance().notifyEvent(0);
		context.startActivity(new Intent(context,MainActivity.class));
	}

	/**
	 * Checks WelcomeDialog's static showing flag, so a second dialog is not stacked on an open
	 * one.
	 */
	public static void showWelcomeDialog(Context context) {
		if (!WelcomeDialog.showing) {
			new WelcomeDialog(context).show();
		}
	}

	/**
	 * An empty or null url gives an empty string; otherwise the suffix is appended, so a/b.jpg
	 * becomes a/b.jpg_small.
	 */
	public static String getThumbnailUrl(String url){
		return TextUtils.isEmpty(url)?"":url + OnLineApp.SMALL_SUFFIX;
	}

	/**
	 * Null until onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	public static int getPageSize() {
		return PAGE_SIZE;
	}
}
