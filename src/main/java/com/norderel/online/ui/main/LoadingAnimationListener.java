/*
 * Animation listener that acts only when the animation ends. It opens the main screen, may also
 * open the guide screen, then finishes the loading activity so it leaves the back stack.
 */
package com.norderel.online.ui.main;

import android.view.animation.Animation;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.util.PrefsUtil;

class LoadingAnimationListener implements Animation.AnimationListener {
  final LoadingActivity loadingActivity;

  LoadingAnimationListener(LoadingActivity loadingActivity) {
    this.loadingActivity = loadingActivity;
  }

  public void onAnimationStart(Animation animation) {

  }

  public void onAnimationRepeat(Animation animation) {

  }

  public void onAnimationEnd(Animation animation) {
    // 打开主页面
    loadingActivity.openActivity(MainActivity.class);

    // 未展示过引导或版本号较旧时打开引导页面
      if (!PrefsUtil.getBooleanByRes(R.string.GUIDE_IS_HAD)
              || PrefsUtil.getIntByRes(R.string.GUIDE_VERSION_CODE) < OnLineApp.getVersionCode()){
          // Started after the main activity, so this screen sits above it and the main screen is
          // shown once the guide is closed.
          loadingActivity.openActivity(GuideActivity.class);
      }

    // 关闭页面
    loadingActivity.finish();

  }
}
