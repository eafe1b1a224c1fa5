/*
 * Change-password screen hosted as a SubBasicFragment. onCreateView inflates the layout and runs
 * onLoad, which builds the LoadingDialog, finds the three fields and calls onRelease to attach the
 * click and cancel listeners; onRefresh does nothing. Submit validates the old, new and repeated
 * password, then sends the old and new values as an encrypted HttpTask to User/editpassword, which
 * reports to ModifyPswResultCallback while the loading dialog is shown. currentTask holds the
 * latest request; it is cancelled when a new submit replaces it and again in releaseResources.
 */
package com.norderel.online.ui.main.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

public class ModifyPswFragment extends SubBasicFragment implements View.OnClickListener, LifecycleCallbacks {

    private EditText oldPswEdit;
    private EditText newPswEdit;
    private EditText againPswEdit;
    /**
     * Created in onLoad; onRelease relies on it already existing when it sets the cancel listener.
     */
    LoadingDialog loadingDialog;

    // helpers
    HttpTask currentTask;

    /**
     * Arguments are attached through setArguments, so Android restores them when it recreates the
     * fragment.
     */
    public static ModifyPswFragment newInstance(Bundle args) {
        ModifyPswFragment fragment = new ModifyPswFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.modify_psw_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        // The dialog must be built before onRelease at the end of this method registers its cancel
        // listener.
        loadingDialog = new LoadingDialog(hostActivity);
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.modify_psw);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        oldPswEdit = (EditText) rootView.findViewById(R.id.et_old_psw);
        newPswEdit = (EditText) rootView.findViewById(R.id.et_new_psw);
        againPswEdit = (EditText) rootView.findViewById(R.id.et_again_psw);
        onRelease();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 提交修改密码
     */
    private void submit() {
        // All three values are trimmed, so leading or trailing spaces never count toward the
        // 6-character minimum.
        String mOldPsw = oldPswEdit.getText().toString().trim();
        String mNewPsw = newPswEdit.getText().toString().trim();
        String mAgainPsw = againPswEdit.getText().toString().trim();
        if (validateInputs(mOldPsw, mNewPsw, mAgainPsw)) {
            ModifyPswResultCallback callback = new ModifyPswResultCallback(this);
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("strOldPwd", mOldPsw);
            params.put("strNewPwd", mNewPsw);
            // Only one request is kept: a second submit cancels the earlier task before replacing
            // it.
            if (currentTask != null) {
                currentTask.cancel();
            }
            currentTask = new HttpTask(hostActivity)
                    .setParams(params)
                    .setRequestType(HttpTask.RequestType.ENCRYPT)
                    .setPath("User/editpassword");
            currentTask.setListener(callback);
            currentTask.execute();

            // The dialog is shown after execute; cancelling it runs the ModifyPswCancelListener
            // set in onRelease.
            loadingDialog.show();
        }
    }

    /**
     * 验证输入
     */
    private boolean validateInputs(String mOldPsw, String mNewPsw, String mAgainPsw) {
        // Empty checks for all three fields come first, then the new password's length, then the
        // format of old and new, then the match. For example, old "abc123", new "abc12" and again
        // "abc12" stop at the length check and clear only the new field.
        if (TextUtils.isEmpty(mOldPsw)) {
            ToastUtils.showShortToast(R.string.modify_psw_old_hint);
            ShakeUtil.shake(oldPswEdit);
            return false;
        }
        if (TextUtils.isEmpty(mNewPsw)) {
            ToastUtils.showShortToast(R.string.modify_psw_new_hint);
            ShakeUtil.shake(newPswEdit);
            return false;
        }
        if (TextUtils.isEmpty(mAgainPsw)) {
            ToastUtils.showShortToast(R.string.modify_psw_again_hint);
            ShakeUtil.shake(againPswEdit);
            return false;
        }
        if (mNewPsw.length() < 6) {
            ToastUtils.showShortToast(R.string.error_psw_less_6);
            ShakeUtil.shake(newPswEdit);
            newPswEdit.setText("");
            return false;
        }
        // The old password is checked only for format, never for the 6-character minimum.
        if (!StringUtil.isValidPassword(mOldPsw)) {
            ToastUtils.showShortToast(R.string.error_psw_format);
            ShakeUtil.shake(oldPswEdit);
            oldPswEdit.setText("");
            return false;
        }
        if (!StringUtil.isValidPassword(mNewPsw)) {
            ToastUtils.showShortToast(R.string.error_psw_format);
            ShakeUtil.shake(newPswEdit);
            newPswEdit.setText("");
            againPswEdit.setText("");
            return false;
        }
        // Reached only when both passwords are valid on their own; a mismatch clears both fields
        // so they are retyped together.
        if (!mNewPsw.equals(mAgainPsw)) {
            ToastUtils.showShortToast(R.string.error_confirm_psw);
            ShakeUtil.shake(againPswEdit);
            ShakeUtil.shake(newPswEdit);
            newPswEdit.setText("");
            againPswEdit.setText("");
            return false;
        }

        return true;
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_submit).setOnClickListener(this);
        loadingDialog.setOnCancelListener(new ModifyPswCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void releaseResources() {
        // Drops the view and dialog references and cancels any request still held in currentTask.
        oldPswEdit = null;
        newPswEdit = null;
        againPswEdit = null;
        loadingDialog = null;
        if (currentTask != null) {
            currentTask.cancel();
        }
        currentTask = null;
    }
}
