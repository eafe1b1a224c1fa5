package com.norderel.online.util.thirdparty;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.norderel.online.R;
import com.norderel.online.util.ToastUtils;

/**
 * QQ 登录。本版本没有 QQ 互联 SDK：未安装 QQ 时提示未安装，已安装时提示暂不支持 QQ 登录，
 * 不会回调 LoginCallback。
 */
public class QqLogin {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Activity activity;

    public QqLogin(Activity activity, LoginCallback callback) {
        this.activity = activity;
    }

    public void login() {
        if (!isQqInstalled()) {
            ToastUtils.showShortToast(R.string.error_third_no_qq);
        } else {
            ToastUtils.showShortToast(R.string.error_third_qq_unsupported);
        }
    }

    private boolean isQqInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
