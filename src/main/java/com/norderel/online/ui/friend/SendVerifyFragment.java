/*
 * Shows a friend-request form whose message box is prefilled with a default text built from the
 * user's stored real name, and posts that message with the target friend's ID to
 * "Friend/addfriend" when the confirm button is pressed. onCreateView inflates the layout and
 * calls onLoad, which builds the views and the loading dialog and then calls onRelease to attach
 * the listeners. onActivityCreated calls onRefresh to read the target friend from the arguments.
 * The result callback and the dialog's cancel listener are separate classes that are handed this
 * fragment. releaseResources cancels any running request and drops the references.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

/**
 * 好友申请页面
 */
public class SendVerifyFragment extends SubBasicFragment implements View.OnClickListener, LifecycleCallbacks {

    /**
     * fragment newInstance函数
     */
    public static SendVerifyFragment newInstance(Bundle args) {
        SendVerifyFragment fragment = new SendVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 对话框
    LoadingDialog mDialog;

    // 输入框
    private EditText mMessage;

    // 请求加好友信息
    HttpTask mRequest;

    // 要添加的好友
    private Friend mFriend;

    /**
     * Created on the first send and reused by every later send.
     */
    private ResultCallback mAddFriendCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.send_single_info_fragment, container, false);
        onLoad();
        return rootView;
    }

    /**
     * onRefresh runs before super.onActivityCreated, so a missing friend argument starts the back
     * navigation before the base class continues.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        // The dialog must exist before onRelease, called at the end of this method, attaches its
        // cancel listener.
        mDialog = new LoadingDialog(hostActivity);
        ((TextView)rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.friend_verify);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        mMessage = (EditText)rootView.findViewById(R.id.et_message);
        // The format string gets the real name kept in preferences, so the default text differs
        // per logged-in user.
        String verifyMessage =
            hostActivity.getResources().getString(R.string.friend_add_msg_default,
                PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
        mMessage.setText(verifyMessage);

        // Called last because it needs rootView's buttons and mDialog, which are built above.
        onRelease();
    }

    @Override
    public void onRefresh() {
        mFriend = BundleArgs.getFriendArg(arguments);
        // The friend stays null when the argument is absent, and the page goes back instead of
        // showing a form that cannot be sent.
        if (mFriend == null) {
            onBackPressed();
        }
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_confirm).setOnClickListener(this);
        mDialog.setOnCancelListener(new SendVerifyCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_confirm:
                sendVerifyRequest();
                break;
            default:
                break;
        }
    }

    private void sendVerifyRequest() {
        // Trimmed first, so a message of only spaces counts as empty and shakes the input instead
        // of being sent.
        String msg = mMessage.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ShakeUtil.shake(mMessage);
        } else {
            if (mAddFriendCallback == null) {
                mAddFriendCallback = new SendVerifyResultCallback(this);
            }
            // TreeMap keeps the keys in sorted order, so the parameters always go out as
            // nFriendID, then strMessage.
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("nFriendID", String.valueOf(mFriend.getnFriendID()));
            params.put("strMessage", msg);

            // Cancels an earlier send still in flight, so that repeated taps leave only one
            // request running.
            if (mRequest != null) {
                mRequest.cancel();
            }
            mRequest =
                new HttpTask(hostActivity).setParams(params).setRequestType(HttpTask.RequestType.ENCRYPT)
                    .setPath("Friend/addfriend");
            mRequest.setListener(mAddFriendCallback);
            mRequest.execute();
            // Shown after execute; cancelling the dialog is handled by SendVerifyCancelListener.
            mDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void releaseResources() {
        mMessage = null;
        mDialog = null;
        mFriend = null;
        // The task is cancelled before its reference is cleared, because clearing the field alone
        // would leave it running.
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = null;
        mAddFriendCallback = null;
    }

}
