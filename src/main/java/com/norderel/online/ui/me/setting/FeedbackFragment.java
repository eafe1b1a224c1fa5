/*
 * Lets the user send a suggestion and contact details to the server. onCreateView inflates the
 * layout and calls onLoad, which builds the loading dialog, finds both inputs and then calls
 * onRelease to attach the click and cancel listeners. submitFeedback validates the fields, starts
 * an encrypted request whose reply goes to FeedbackResultCallback, and shows the loading dialog;
 * cancelling that dialog cancels the request through FeedbackCancelListener. httpTask and
 * loadingDialog are package-visible so those helpers can reach them.
 */
package com.norderel.online.ui.me.setting;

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
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

/**
 * 类描述：反馈
 */
public class FeedbackFragment extends SubBasicFragment implements View.OnClickListener,
        LifecycleCallbacks {
    private EditText etSuggest;
    private EditText etContact;


    /**
     * Latest submit request; FeedbackCancelListener and releaseResources cancel it through this
     * field.
     */
    HttpTask httpTask;
    /**
     * Shown while a submit is running and dismissed by FeedbackResultCallback when the reply
     * arrives.
     */
    LoadingDialog loadingDialog;

    public FeedbackFragment() {
    }

    public static FeedbackFragment newInstance(Bundle args) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback_fragment, container, false);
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
        loadingDialog = new LoadingDialog(hostActivity);
        TextView title = (TextView) rootView.findViewById(R.id.tv_top_bar_title);
        title.setText(R.string.setting_feedback);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        etSuggest = (EditText) rootView.findViewById(R.id.et_suggest);
        etContact = (EditText) rootView.findViewById(R.id.et_contact);
        // Must run after loadingDialog is created, because onRelease registers the cancel listener
        // on it.
        onRelease();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_submit).setOnClickListener(this);
        loadingDialog.setOnCancelListener(new FeedbackCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String suggest = etSuggest.getText().toString().trim();
        String contact = etContact.getText().toString().trim();

        // The suggestion is checked first; if both fields are empty, only the suggestion row
        // shakes and only its message is shown.
        if (TextUtils.isEmpty(suggest)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_suggest));
            ToastUtils.showShortToast(R.string.error_feedback_suggest_empty);
        } else if (TextUtils.isEmpty(contact)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_contact));
            ToastUtils.showShortToast(R.string.error_feedback_contact_empty);
        } else {
            ResultCallback callback = new FeedbackResultCallback(this);
            // A TreeMap keeps the parameters ordered by key, so strContact comes before
            // strContent.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("strContact", contact);
            params.put("strContent", suggest);
            httpTask = new HttpTask(hostActivity)
                    .setRequestType(HttpTask.RequestType.ENCRYPT)
                    .setPath("Setting/opinion").setParams(params);
            httpTask.setListener(callback);
            httpTask.execute();
            loadingDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void releaseResources() {
        // Drops the view and dialog references; a running request is cancelled before its
        // reference is cleared.
        etSuggest = null;
        etContact = null;
        loadingDialog = null;
        if (httpTask != null) {
            httpTask.cancel();
        }
        httpTask = null;
    }
}
