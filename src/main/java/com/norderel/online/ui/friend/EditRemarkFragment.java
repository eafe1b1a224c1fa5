/*
 * Lets the user edit the remark shown for one friend and sends it with an encrypted
 * "Friend/setfriendremark" request. initData takes the Friend from the "friend_info" argument,
 * then fills the input with the locally stored remark, or with the friend's real name when no
 * remark is stored. The input is capped at 25 characters. The confirm button leads to
 * submitRemark, which rejects empty text, cancels any earlier request and passes the remark to
 * EditRemarkResultCallback together with this fragment. The loading dialog is shown once the
 * request has started.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

import java.io.Serializable;
import java.util.TreeMap;

public class EditRemarkFragment extends MvcFragment implements View.OnClickListener {
    /**
     * Package-private and created in initView; submitRemark shows it after starting a request.
     */
    LoadingDialog loadingDialog;
    private EditText remarkInput;
    Friend friend;
    private HttpTask remarkTask;

    public static EditRemarkFragment newInstance(Bundle args) {
        EditRemarkFragment fragment = new EditRemarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.send_single_info_fragment;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(hostActivity);
        remarkInput = (EditText) findView(R.id.et_message);
        remarkInput.setHint(R.string.add_remark);
        findView(R.id.tv_notice).setVisibility(View.GONE);
        TextView titleView = findTextView(R.id.tv_top_bar_title);
        titleView.setText(R.string.remark);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        InputFilter[] filters = {new InputFilter.LengthFilter(25)};
        remarkInput.setFilters(filters);
    }

    @Override
    public void initData() {
        // Fails when the arguments are null, the key is absent, the value is null or the value is
        // not a Friend; the screen then closes.
        if (!readFriendArgument()) {
            onBackPressed();
            return;
        }
        setLoadingVisible(false);
        String remark = PrefsUtil.getRemark(friend.getnFriendID());
        // A null or empty stored remark falls back to the real name, so the field starts blank
        // only when both are empty.
        if (TextUtils.isEmpty(remark))
            remark = friend.getStrRealName();
        remarkInput.setText(remark);
    }

    @Override
    public void bindListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_confirm:
                submitRemark();
                break;
        }
    }

    private boolean readFriendArgument() {
        if (arguments == null
                || !arguments.containsKey("friend_info")) return false;
        Serializable serializable = arguments.getSerializable("friend_info");
        if (serializable == null) return false;
        if (serializable instanceof Friend) {
            friend = (Friend) serializable;
            return true;
        } else {
            return false;
        }
    }

    private void submitRemark() {
        String remark = remarkInput.getText().toString();
        // Only a zero-length remark is rejected; text made only of spaces is still sent.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showEditEmptyError(R.string.remark);
            return;
        }
        // The callback receives the exact text that was sent, along with this fragment.
        EditRemarkResultCallback listener = new EditRemarkResultCallback(this, remark);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("nFriendID", String.valueOf(friend.getnFriendID()));
        map.put("strRemark", remark);
        // Cancels an earlier submit so repeated taps leave one request running.
        if (remarkTask != null) remarkTask.cancel();
        remarkTask = new HttpTask(hostActivity).setPath("Friend/setfriendremark").setParams(map)
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        remarkTask.setListener(listener);
        remarkTask.execute();
        loadingDialog.show();
    }

    @Override
    public void release() {
        remarkInput = null;
        loadingDialog = null;
        friend = null;
        // The task is cancelled before its reference is cleared, so a request still in flight is
        // stopped.
        if (remarkTask != null) remarkTask.cancel();
        remarkTask = null;
    }
}
