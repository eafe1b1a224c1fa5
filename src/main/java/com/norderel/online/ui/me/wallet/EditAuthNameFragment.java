/*
 * Collects a real name from an input field, checks it locally and sends it to the server path
 * User/authsecrecy as an encrypted request. initViews creates the loading dialog, and
 * bindListeners then gives it a cancel listener, so those two must run in that order. Each confirm
 * click stores the trimmed text in authName, which validateName checks and submitAuthName sends.
 * The static requireAuthName lets other fragments open this flow when no name is stored in
 * preferences.
 */
package com.norderel.online.ui.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

public class EditAuthNameFragment extends MvcFragment implements View.OnClickListener {

    LoadingDialog progressDialog;
    /**
     * Holds the latest request so that a new submission or release can cancel it.
     */
    HttpTask httpTask;

    /**
     * Filled on each confirm click from the trimmed input, and read by both validateName and
     * submitAuthName.
     */
    String authName;

    public static EditAuthNameFragment newInstance(Bundle bundle) {
        EditAuthNameFragment fragment = new EditAuthNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_auth_name_fragment;
    }

    @Override
    public void initViews() {
        progressDialog = new LoadingDialog(hostActivity);
        findTextView(R.id.tv_top_bar_title).setText(R.string.auth_name_certification);    // 设置头
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        ToastUtils.showLongToast(R.string.notice_first_certification_real_name);
    }

    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.bt_confirm).setOnClickListener(this);
        // progressDialog must already exist here, which holds because initViews builds it.
        progressDialog.setOnCancelListener(new EditAuthNameCancelListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_confirm:
                EditText authNameInput = (EditText) findView(R.id.et_auth_name);
                authName = authNameInput.getText().toString().trim();
                // Only a name that passes both checks reaches the network.
                if (validateName())
                    submitAuthName();
                break;
        }

    }

    /*
    验证姓名
     */
    private boolean validateName() {
        // Stays false unless both checks pass; each failure shows its own message and shakes the
        // row around the field.
        boolean flag = false;
        View rl_real_name = findView(R.id.rl_real_name);
        if (TextUtils.isEmpty(authName)) {
            ToastUtils.showShortToast(R.string.please_edit_auth_name);
            ShakeUtil.shake(rl_real_name);
        } else if (!StringUtil.isChineseName(authName)) {
            ToastUtils.showShortToast(R.string.auth_name_must_be_chinese);
            ShakeUtil.shake(rl_real_name);
        } else {
            flag = true;
        }
        return flag;
    }

    private void submitAuthName() {
        EditAuthNameCallback callback = new EditAuthNameCallback(this);

        progressDialog.show();
        //加载参数
        TreeMap<String, String> params = new TreeMap<>();
        params.put("strAuthName", authName);

        // An earlier task is cancelled first, so only the newest request is kept in httpTask.
        if (httpTask != null)
            httpTask.cancel();

        // 发起请求
        httpTask = new HttpTask(hostActivity)
                .setPath("User/authsecrecy")
                .setRequestType(HttpTask.RequestType.ENCRYPT)
                .setParams(params);
        httpTask.setListener(callback);
        httpTask.execute();
    }

    /**
     * Reads the stored name from preferences; when it is null or empty the given fragment starts
     * sub-activity 58, otherwise nothing happens.
     */
    public static void requireAuthName(BaseFragment f) {
        /**
         * 跳转到实名认证
         */
        String authName = PrefsUtil.getStringByRes(R.string.OnLine_AUTH_NAME);
        if (TextUtils.isEmpty(authName)) {
            f.startSubActivity(58);
        }
    }

    @Override
    public void release() {
        // The pending request is cancelled before its reference is dropped, and the other fields
        // are cleared so the fragment keeps no dialog or name after release.
        if (httpTask != null)
            httpTask.cancel();
        httpTask = null;
        authName = null;
        progressDialog = null;
    }

}
