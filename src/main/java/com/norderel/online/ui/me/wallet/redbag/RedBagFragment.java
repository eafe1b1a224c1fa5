/*
 * Red-bag hub screen. It has a command field with a confirm button for grabbing a red bag, and
 * buttons that open the send screen (53) and the list screen (55) with is_receive set to true or
 * false. Grabbing validates the trimmed command, shows a loading dialog and sends the command as
 * strPassWord through an encrypted HttpTask; the response goes to a RedBagChainCallback that wraps
 * a RedBagResultCallback. A RedBagDialog is built in initView with a submit listener, and
 * initListener adds its dismiss listener.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.InputValidator;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.RedBagDialog;

import java.util.TreeMap;

public class RedBagFragment extends MvcFragment implements View.OnClickListener {

    /**
     * initListener dereferences this dialog, so it must be created in initView before the
     * listeners are wired.
     */
    RedBagDialog bankDialog;
    EditText passwordInput;
    LoadingDialog loadingDialog;
    String tempText;
    /**
     * Trimmed command text from the last confirm press; it is sent as the strPassWord request
     * parameter.
     */
    String password;
    private HttpTask requestTask;

    public static RedBagFragment newInstance(Bundle bundle) {
        RedBagFragment fragment = new RedBagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.red_bag_fragment;
    }

    @Override
    public void initView() {
        this.initBankDialog();
        this.loadingDialog = new LoadingDialog(this.context);
        this.findView(R.id.v_background).setBackgroundColor(this.context.getResources().getColor(R.color.bg_bag_red));
        this.findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        this.findTextView(R.id.tv_top_bar_title).setText(R.string.red_bag);
        this.passwordInput = (EditText) this.findView(R.id.et);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        this.findView(R.id.iv_top_bar_back).setOnClickListener(this);
        this.findView(R.id.bt_in_put).setOnClickListener(this);
        this.findView(R.id.bt_out_put).setOnClickListener(this);
        this.findView(R.id.bt_distribute).setOnClickListener(this);
        this.findView(R.id.bt_confirm).setOnClickListener(this);
        this.findView(R.id.bt_out_put).setOnClickListener(this);
        this.findView(R.id.bt_in_put).setOnClickListener(this);
        this.bankDialog.setOnDismissListener(new RedBagDismissListener(this));
    }


    @Override
    public void onClick(View view) {
        // A new Bundle is made on each click; only the two list buttons fill it, and is_receive
        // picks received or sent.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                this.onBackPressed();
                break;
            case R.id.bt_confirm:
                this.password = this.passwordInput.getText().toString().trim();
                // The request is sent only when InputValidator accepts the trimmed text.
                if (InputValidator.validateCommand(this.password, this.passwordInput, this.findView(R.id.rl_command))) {
                    this.submitGrab();
                }
                break;
            case R.id.bt_distribute:
                this.startFragment(53);
                break;
            case R.id.bt_out_put:
                bundle.putBoolean("is_receive", false);
                this.startFragment(55, bundle);
                break;
            case R.id.bt_in_put:
                bundle.putBoolean("is_receive", true);
                this.startFragment(55, bundle);
        }
    }

    private void initBankDialog() {
        RedBagSubmitListener submitListener = new RedBagSubmitListener(this);
        this.bankDialog = new RedBagDialog(this.context, submitListener);
    }

    private void submitGrab() {
        RedBagResultCallback resultCallback = new RedBagResultCallback(this);
        // The result callback is wrapped in the chain callback, so responses reach the chain
        // first; a new pair is built for each grab.
        RedBagChainCallback chainCallback = new RedBagChainCallback(this, resultCallback);
        // The loading dialog is shown before the request starts, and nothing in this method hides
        // it again.
        this.loadingDialog.show();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("strPassWord", this.password);
        // Any earlier grab request still held in requestTask is cancelled before it is replaced.
        if (this.requestTask != null) {
            this.requestTask.cancel();
        }

        this.requestTask = (new HttpTask(this.context)).setPath("Bonus/grabbonus").setParams(map).setRequestType(HttpTask.RequestType.ENCRYPT);
        this.requestTask.setListener(chainCallback);
        this.requestTask.execute();
    }

    @Override
    public void release() {
        // The dialogs, the view and the strings are dropped; a pending grab request is cancelled
        // before its reference is cleared.
        this.loadingDialog = null;
        this.bankDialog = null;
        this.passwordInput = null;
        this.tempText = null;
        this.password = null;
        if (this.requestTask != null) {
            this.requestTask.cancel();
        }

        this.requestTask = null;
    }
}
