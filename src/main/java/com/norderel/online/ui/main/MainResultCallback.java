package com.norderel.online.ui.main;

import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.account.ResultCallback;
import com.norderel.online.model.Result;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.VersionRegistry;

class MainResultCallback implements ResultCallback {
  final MainActivity mainActivity;

  MainResultCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  /**
   * Left empty; all handling happens in onResult.
   */
  public void onSuccess() {
  }

  /**
   * An nFlag of 1 counts as success; any other value shows the server's error text as a toast. On
   * success the version registry is notified with 0 and imHelper is refreshed.
   */
  public void onResult(Result result) {
    if (result.getnFlag() == 1) {
      VersionRegistry.getInstance().notifyEvent(0);

      // 检测未认证
      if (TextUtils.isEmpty(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME))
          || TextUtils.isEmpty(PrefsUtil.getStringByRes(R.string.OnLine_PHONE))) {
        // A missing real name or phone switches to the Me tab, index 3.
        mainActivity.showTab(R.id.rl_bottom_bar_me);
        mainActivity.selectTab(3);
      }

      mainActivity.imHelper.refresh();
    } else {
      ToastUtils.showShortToast(result.getStrError());
    }
  }
}
