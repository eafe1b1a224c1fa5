/*
 * Screen for sending a red bag. The user enters an amount and a count, may enter a custom command,
 * chooses average or random split, and pays through PayManager. initView finds the views, initData
 * builds the command-type popup and the pay helper, and initListener wires the clicks and two text
 * watchers. On send, InputValidator checks the form, the numbers are parsed, and submitRedBag puts
 * the bonus settings on PayManager before opening its payment dialog for the amount. commandMode,
 * the inputs and the pay helper are package-visible, so helper classes in the same package can
 * reach them.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.util.InputValidator;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.pay.PayManager;
import com.norderel.online.view.CameraDialog;

import java.util.regex.Pattern;

public class DistributeRedBagFragment extends MvcFragment implements View.OnClickListener {
    private CameraDialog commandPopup;
    private TextView commandTypeView;
    private EditText commentInput;
    /**
     * Package-visible so that same-package helpers, such as the watchers built in initListener,
     * can read them; release sets them to null.
     */
    EditText moneyInput;
    EditText countInput;
    TextView payMoneyView;
    PayManager payHelper;
    /**
     * Set only after validation passes in onClick, so they hold the last submitted values and not
     * the live input.
     */
    private int redBagMoney;
    private int redBagCount;
    // 1: random command, 2: custom command
    int commandMode = 1;
    private String commentText;

    public static DistributeRedBagFragment newInstance(Bundle bundle) {
        DistributeRedBagFragment fragment = new DistributeRedBagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.red_bag_distribute_fragment;
    }

    @Override
    public void initView() {
        this.setDefaultBackground(false);
        this.findView(R.id.v_background).setBackgroundColor(this.context.getResources().getColor(R.color.bg_bag_red));
        this.findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        this.findTextView(R.id.tv_top_bar_title).setText(R.string.red_bag_distribute);
        this.commandTypeView = this.findTextView(R.id.tv_command_type);
        this.payMoneyView = this.findTextView(R.id.tv_pay_money);
        this.moneyInput = (EditText) this.findView(R.id.et_red_bag_money);
        this.countInput = (EditText) this.findView(R.id.et_red_bag_num);
        this.commentInput = (EditText) this.findView(R.id.et_comment);
    }

    @Override
    public void initData() {
        // The popup and the pay helper are built here, not in initView. Because initPayHelper is
        // guarded, a repeated initData keeps the existing PayManager.
        this.initCommandPopup();
        this.initPayHelper();
    }

    @Override
    public void initListener() {
        this.findView(R.id.iv_top_bar_back).setOnClickListener(this);
        this.findView(R.id.rl_command_select).setOnClickListener(this);
        this.findView(R.id.bt_send).setOnClickListener(this);
        RedBagMoneyWatcher moneyWatcher = new RedBagMoneyWatcher(this);
        RedBagCountWatcher countWatcher = new RedBagCountWatcher(this);
        this.moneyInput.addTextChangedListener(moneyWatcher);
        this.countInput.addTextChangedListener(countWatcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                this.onBackPressed();
                break;
            case R.id.rl_command_select:
                this.commandPopup.show();
                break;
            case R.id.bt_send:
                // The last argument tells the validator whether the custom-command field is in
                // use, which is true only when commandMode is 2.
                if (InputValidator.validateRewardForm(this.moneyInput, this.countInput, this.commentInput, this.findView(R.id.rl_red_bag_money), this.findView(R.id.rl_red_bag_num), this.findView(R.id.ll_command), this.commandMode == 2)) {
                    this.commentText = this.commentInput.getText().toString().trim();
                    // parseInt expects plain digits within int range; any other text throws
                    // NumberFormatException at this point.
                    this.redBagMoney = Integer.parseInt(this.moneyInput.getText().toString().trim());
                    this.redBagCount = Integer.parseInt(this.countInput.getText().toString().trim());
                    // An all-digit custom command is rejected with a toast. In random mode (1) the
                    // comment is not checked. Example: mode 2 with "8888" shows the toast, while
                    // mode 2 with "go88" submits.
                    if (this.isNumeric(this.commentText) && this.commandMode != 1) {
                        ToastUtils.showShortToast("自定义口令不能纯数字！");
                    } else {
                        this.submitRedBag();
                    }
                }
        }

    }

    /**
     * Matches the whole string against [0-9]*, so "123" and "" both give true, while "12a" and "
     * 1" give false. The pattern is compiled on every call.
     */
    public boolean isNumeric(String text) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(text).matches();
    }

    private void initPayHelper() {
        // Creates PayManager once, with a RedBagPayCallback bound to this fragment to receive pay
        // events.
        if (this.payHelper == null) {
            RedBagPayCallback payCallback = new RedBagPayCallback(this);
            this.payHelper = new PayManager(this, payCallback);
        }

    }

    private void submitRedBag() {
        RadioGroup distributeGroup = (RadioGroup) this.findView(R.id.rg_distribute);
        // Any checked id other than rb_average gives a random split, and that includes -1 when no
        // button is checked.
        boolean isAverage = distributeGroup.getCheckedRadioButtonId() == R.id.rb_average;
        // 1: average split, 2: random split
        byte bonusType = 1;
        if (!isAverage) {
            bonusType = 2;
        }

        // The bonus settings are stored on PayManager before its dialog is shown for redBagMoney.
        // In random-command mode an empty string replaces the comment. Example: random split, 5
        // bags and custom "hello" give setBonus(2, 5, "hello").
        this.payHelper.setBonus(bonusType, this.redBagCount, this.commandMode == 2 ? this.commentText : "");
        this.payHelper.showDialog(this.redBagMoney);
    }

    private void initCommandPopup() {
        RedBagPickListener pickListener = new RedBagPickListener(this);
        this.commandPopup = new CameraDialog(this.context);
        this.commandPopup.setOptionListener(pickListener);
    }

    final void refreshCommandView() {
        // The label shows the random text only for mode 1. ll_command is visible only for mode 2.
        // The comment is cleared on every refresh, so a typed command is lost when the mode
        // changes.
        this.commandTypeView.setText(this.commandMode == 1 ? R.string.random_command : R.string.person_command);
        this.findView(R.id.ll_command).setVisibility(this.commandMode == 2 ? View.VISIBLE : View.GONE);
        this.commentInput.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to PayManager before the superclass sees them. payHelper is non-null
        // only between initData and release.
        this.payHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void release() {
        // PayManager is released before the reference is dropped. Nulling the view fields leaves
        // the fragment holding none of them after release.
        if (this.payHelper != null) {
            this.payHelper.release();
        }

        this.payHelper = null;
        this.commandPopup = null;
        this.commandTypeView = null;
        this.moneyInput = null;
        this.countInput = null;
        this.commentInput = null;
        this.payMoneyView = null;
    }
}
