/*
 * Lets the user withdraw wallet money to a saved bank card and manage those cards. initData loads
 * the card list into bankList, which backs the ListView. Tapping a row sets selectedCardId,
 * long-pressing a row arms deleteCardId and shows a confirm dialog, and the add form posts a new
 * card. Submitting checks the card choice and the amount against the stored surplus, then the pay
 * password dialog hands the password to requestWithdraw. Each request kind keeps one HttpTask
 * field, cancels the earlier task before starting, and shows loadingDialog until its result
 * handler dismisses it; cancelling that dialog cancels all four tasks.
 */
package com.norderel.online.ui.me.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Bank;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.CryptoHelper;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.SupportPasswordDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * <p/>
 * 描述：提现
 */
public class OutputMoneyFragment extends MvcFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private EditText moneyEdit;
    EditText bankEdit;
    private EditText cardEdit;
    private EditText nameEdit;//持卡人姓名edittext
    private RelativeLayout zhongguoLayout;
    private RelativeLayout gongshangLayout;
    private RelativeLayout nongyeLayout;
    private RelativeLayout jianseLayout;
    private RelativeLayout guangfaLayout;
    private RelativeLayout jiaotongLayout;
    private RelativeLayout zhaoshangLayout;
    private RelativeLayout xingyeLayout;
    private RelativeLayout pinganLayout;
    private RelativeLayout mingshengLayout;
    private RelativeLayout zhongxingLayout;
    private RelativeLayout guangdaLayout;
    private RelativeLayout youzhengLayout;
    private ListView bankListView;
    private LoadingDialog loadingDialog;
    private SupportPasswordDialog payPasswordDialog;
    private ConfirmDialog passwordDialog;
    private BaseListAdapter<Bank> bankAdapter;
    private List<Bank> bankList;
    /**
     * Available balance, read from preferences as text. It is shown after the currency sign and
     * parsed as a double when the amount is checked; an empty value counts as 0.
     */
    private String surplusMoney;
    /**
     * Prefix that bindBankItem puts before the shortened card number.
     */
    private String lastNumLabel;
    private String bankName;
    private String cardNumber; 
    private String cardName;
    private String cardType;
    /**
     * Id of the card waiting for delete confirmation; 0 means none is pending, and
     * requestDeleteBank sends nothing while it is 0.
     */
    private int deleteCardId;
    /**
     * Card the withdrawal goes to; 0 means no card is chosen, which checkWithdrawMoney rejects. It
     * is reset to 0 when that card is deleted.
     */
    private int selectedCardId = 0;
    /**
     * Set by checkWithdrawMoney and sent later by requestWithdraw as strPrice, so the check must
     * run before the password dialog opens.
     */
    private int withdrawMoney = 0;
    // 提现 - 剩余可提现金额
    private TextView leastMoneyText;
    /**
     * One task per request kind, so a new request of the same kind cancels the previous one;
     * cancelAllTasks cancels and clears all four.
     */
    private HttpTask bankListTask;
    private HttpTask addBankTask;
    private HttpTask deleteBankTask;
    private HttpTask withdrawTask;

    public static OutputMoneyFragment newInstance(Bundle args) {
        OutputMoneyFragment fragment = new OutputMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.output_money_fragment;
    }

    @Override
    public void initView() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.output_money);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        moneyEdit = (EditText) findView(R.id.et_output_money);
        bankEdit = (EditText) findView(R.id.et_bank);
        cardEdit = (EditText) findView(R.id.et_card);
        nameEdit = (EditText) findView(R.id.et_output_name);
        leastMoneyText = (TextView) findView(R.id.tv_least_money);
        bankListView = (ListView) findView(R.id.lv);
        bankListView.setDividerHeight(0);
        bankListView.setDivider(null);
        loadingDialog = new LoadingDialog(context);

        // Flips the add-card form from its layout visibility and clears its three text fields
        // before any data is loaded.
        toggleAddBankLayout();
    }

    @Override
    public void initData() {
        initPayDialog();
        initPasswordDialog();

        surplusMoney = PrefsUtil.getStringByRes(R.string.SURPLUS_MONEY);
        leastMoneyText.setText(context.getString(R.string.RMB_ICON) + surplusMoney);
        lastNumLabel = context.getString(R.string.last_num);
        bankList = new ArrayList<>();
        bankAdapter = new BaseListAdapter<Bank>(context, bankList, R.layout.item_bank) {
            @Override
            public void bindItem(int position, ViewHolder holder, Bank bank) {
                bindBankItem(holder, bank);
            }
        };
        bankListView.setAdapter(bankAdapter);
        // The result fills bankList in place, so the adapter built over that same list shows the
        // cards without being replaced.
        requestBankList();
    }

    @Override
    public void setListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);//返回
        findView(R.id.et_bank).setOnClickListener(this);//弹出选择银行列表
        findView(R.id.bt_submit).setOnClickListener(this);//发起提现
        findView(R.id.rl_add_bank).setOnClickListener(this);//添加银行卡
        findView(R.id.iv_del).setOnClickListener(this);
        findView(R.id.bt_confirm).setOnClickListener(this);//确认银行卡
        findView(R.id.rl_card_type).setOnClickListener(this);
        findView(R.id.tv_card_type).setOnClickListener(this);
        findView(R.id.tv_card_type_detail).setOnClickListener(this);
        bankListView.setOnItemClickListener(this);
        bankListView.setOnItemLongClickListener(this);
        // 取消加载的处理
        loadingDialog.setOnCancelListener(this::onLoadingCancel);
    }

    /**
     * Cancelling the loading dialog cancels every pending task and drops the references.
     */
    void onLoadingCancel(DialogInterface dialog) {
        cancelAllTasks();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.et_bank:
                showBankSelectDialog();
                break;
            case R.id.bt_submit:
                // The password dialog opens only after the card and amount pass
                // checkWithdrawMoney; the entered password then reaches requestWithdraw through
                // the listener set in initPayDialog.
                if (checkWithdrawMoney()) {
                    payPasswordDialog.showPaymentInfo(context.getString(R.string.output_money),
                            withdrawMoney);
                }
                break;
            case R.id.rl_add_bank:
                toggleAddBankLayout();
                break;
            case R.id.iv_del:
                toggleAddBankLayout();
                break;
            case R.id.bt_confirm:
                // The form values are copied into fields because requestAddBank and
                // onAddBankResult read them later; cardType is not read here, since
                // onActivityResult sets it.
                bankName = bankEdit.getText().toString().trim();
                cardNumber = cardEdit.getText().toString().trim();
                cardName = nameEdit.getText().toString().trim();
                if (checkBankInfo()) {
                    requestAddBank();
                }
                break;
            case R.id.rl_card_type:
            case R.id.tv_card_type:
            case R.id.tv_card_type_detail:
                // Request code 10 is matched in onActivityResult to receive the chosen card type.
                openFourParameterForResult("norderel_bank_type", 10);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                selectBank(position);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                // Only the card id is kept; the confirm dialog's listener later deletes by that
                // id.
                Bank bank = bankList.get(position);
                deleteCardId = bank.getnCardID();
                passwordDialog.showMessage(getString(R.string.dialog_is_delete,
                        getString(R.string.num_is_x_bank_card, bank.getStrLastNum())));
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if (data != null) {
                // The picker returns its choice under selectName; a missing extra leaves cardType
                // null, which checkBankInfo then rejects.
                cardType = data.getStringExtra("selectName");
                findTextView(R.id.tv_card_type_detail).setText(cardType);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPasswordDialog() {
        ConfirmDialog.ConfirmListener confirmListener = this::onPasswordDialogDismiss;
        passwordDialog = new ConfirmDialog(context, confirmListener);
    }

    /**
     * Runs when the delete confirmation is accepted: starts the delete for deleteCardId, then
     * closes the dialog.
     */
    final void onPasswordDialogDismiss() {
        requestDeleteBank();
        passwordDialog.dismiss();
    }

    private void initPayDialog() {
        // The password typed in the dialog is passed straight to requestWithdraw.
        SupportPasswordDialog.PasswordInputListener inputListener = this::requestWithdraw;
        payPasswordDialog = new SupportPasswordDialog(context, inputListener);
    }

    /**
     * Builds the last-digits label once per Bank and stores it back, so later binds reuse it. When
     * no label is stored, a card number of 16 or more characters keeps its last 4
     * (6222020202021234 gives 1234) and a shorter number is used whole. The label prefix then goes
     * in front.
     */
    void bindBankItem(ViewHolder holder, Bank bank) {
        holder.setText(R.id.tv_bank_name, bank.getStrBankName());
        String lastNum = bank.getStrLastNum();
        if (TextUtils.isEmpty(lastNum)) {
            String cardNumber = bank.getStrCardNumber();
            if (cardNumber.length() >= 16) {
                lastNum = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            } else {
                lastNum = cardNumber;
            }
            bank.setStrLastNum(lastNumLabel + lastNum);
        }
        holder.setText(R.id.tv_bank_last_num, bank.getStrLastNum());
        holder.getView(R.id.iv_selected).setVisibility(bank.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks run in order: card chosen, amount present, minimum, balance. The first failure shows
     * a toast, shakes the related view and returns false. For example, 5 is below the minimum of
     * 10 and clears the field, while 200 against a balance of 150.5 fails the last check and keeps
     * the field.
     */
    private boolean checkWithdrawMoney() {
        String moneyString = moneyEdit.getText().toString().trim();

        if (selectedCardId == 0) {
            ToastUtils.showShortToast(R.string.please_select_bank_card_type);
            ShakeUtil.shake(bankListView);
            return false;
        } else {
            if (TextUtils.isEmpty(moneyString)) {
                ToastUtils.showShortToast(R.string.output_money_num_hint);
                ShakeUtil.shake(findView(R.id.rl_output_money));
                return false;
            } else {
                // The amount is parsed as an integer and stays in withdrawMoney even when a later
                // check fails.
                withdrawMoney = Integer.parseInt(moneyString);
                if (withdrawMoney < 10) {
                    ToastUtils.showShortToast(R.string.error_no_money_zero);
                    ShakeUtil.shake(findView(R.id.rl_output_money));
                    moneyEdit.setText("");
                    return false;
                } else {
                    double surplus =
                            TextUtils.isEmpty(surplusMoney) ? 0 : Double.parseDouble(surplusMoney);
                    if (withdrawMoney > surplus) {
                        ToastUtils.showShortToast(R.string.error_no_money_bigger_surplus);
                        ShakeUtil.shake(findView(R.id.rl_output_money));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks the form and stops at the first problem. The order is bank name, card number present
     * and at least 16 characters, card type, then holder name present and accepted by
     * StringUtil.isValidName. Only an invalid name clears its field.
     */
    private boolean checkBankInfo() {
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showShortToast(R.string.output_bank_hint);
            ShakeUtil.shake(findView(R.id.rl_bank));
            return false;
        } else if (TextUtils.isEmpty(cardNumber)) {
            ToastUtils.showShortToast(R.string.output_card_num_hint);
            ShakeUtil.shake(findView(R.id.rl_card));
            return false;
        } else if (cardNumber.length() < 16) {
            ToastUtils.showShortToast(R.string.output_card_num_must_be_16);
            ShakeUtil.shake(findView(R.id.rl_card));
            return false;
        } else if (TextUtils.isEmpty(cardType)) {
            ToastUtils.showShortToast(R.string.please_select_bank_card_type);
            ShakeUtil.shake(findView(R.id.rl_card_type));
            return false;
        } else if (TextUtils.isEmpty(cardName)) {
            ToastUtils.showShortToast(R.string.output_name_hint);
            ShakeUtil.shake(findView(R.id.rl_output_name));
            return false;
        } else {
            if (!StringUtil.isValidName(cardName)) {
                ToastUtils.showShortToast(R.string.error_output_no_right);
                ShakeUtil.shake(findView(R.id.rl_output_name));
                nameEdit.setText("");
                return false;
            }
        }
        return true;
    }

    private void toggleAddBankLayout() { // 切换动态显示银行卡添加页面
        int visibility =
                findView(R.id.layout_add_band).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        findView(R.id.layout_add_band).setVisibility(visibility);
        bankEdit.setText("");
        cardEdit.setText("");
        nameEdit.setText("");
    }

    /**
     * The list shows only when it holds cards. When it is empty, the top view is hidden but keeps
     * its space, and the bottom view shows instead.
     */
    private void updateBankListVisibility() {
        boolean visible = !ListUtil.isListEmpty(bankList);
        int listVisibility = visible ? View.VISIBLE : View.GONE;
        bankListView.setVisibility(listVisibility);
        findView(R.id.v_top).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        findView(R.id.v_bottom).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears every selection first so at most one Bank is selected; an out-of-range position
     * leaves all cleared and selectedCardId unchanged.
     */
    private void selectBank(int position) {
        for (Bank bank : bankList) {
            bank.setSelected(false);
        }
        if (position < bankList.size()) {
            Bank bank = bankList.get(position);
            bank.setSelected(true);
            selectedCardId = bank.getnCardID();
        }
        bankAdapter.notifyDataSetChanged();
        updateBankListVisibility();
    }

    private void requestBankList() {
        ResultCallback resultCallback = this::onBankListResult;
        loadingDialog.show();
        if (bankListTask != null) {
            bankListTask.cancel();
        }
        // Only the list call enables caching, keyed by its path.
        bankListTask =
                new HttpTask(context).setPath("Pay/getbankcardlist").setRequestType(HttpTask.RequestType.ENCRYPT).
                        setCacheKey("Pay/getbankcardlist").setCacheEnabled(true);
        bankListTask.setListener(resultCallback);
        bankListTask.execute();
    }

    /**
     * Flag 1 replaces the list contents in place and flag 0 shows the server error; any other flag
     * only closes the loading dialog.
     */
    void onBankListResult(Result result) {
        if (result.getnFlag() == 1) {
            bankList.clear();
            bankList.addAll(result.getBankCardList());
            bankAdapter.notifyDataSetChanged();
            updateBankListVisibility();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        loadingDialog.dismiss();
    }

    private void requestAddBank() {
        ResultCallback resultCallback = this::onAddBankResult;
        loadingDialog.show();
        if (addBankTask != null) {
            addBankTask.cancel();
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("strBankName", bankName);
        params.put("strCardNumber", cardNumber);
        params.put("strCardName", cardName);
        params.put("strCardType", cardType);

        addBankTask =
                new HttpTask(context).setPath("Pay/addbankcard").setParams(params).setRequestType(
                        HttpTask.RequestType.ENCRYPT);
        addBankTask.setListener(resultCallback);
        addBankTask.execute();
    }

    void onAddBankResult(Result result) {
        if (result.getnFlag() == 1) {
            // The new card is built from the submitted form values and the id the server returns.
            // It is inserted first and then selected, so it becomes the withdrawal card; the
            // toggle then flips the form back and clears it.
            Bank bank = new Bank(result.getnCardID(), bankName, cardNumber, cardName, true);
            bankList.add(0, bank);
            selectBank(0);
            toggleAddBankLayout();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        loadingDialog.dismiss();
    }

    private void requestDeleteBank() {
        // Nothing is sent when no card is armed for deletion.
        if (deleteCardId != 0) {
            ResultCallback resultCallback = this::onDeleteBankResult;
            loadingDialog.show();
            if (deleteBankTask != null) {
                deleteBankTask.cancel();
            }
            TreeMap<String, String> params = new TreeMap<>();
            params.put("nCardID", String.valueOf(deleteCardId));
            deleteBankTask =
                    new HttpTask(context).setPath("Pay/delbankcart").setParams(params).setRequestType(
                            HttpTask.RequestType.ENCRYPT);
            deleteBankTask.setListener(resultCallback);
            deleteBankTask.execute();
        }
    }

    void onDeleteBankResult(Result result) {
        if (result.getnFlag() == 1) {
            // Removes every entry with the deleted id, and clears the withdrawal choice when it
            // was that card.
            Iterator<Bank> iterator = bankList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getnCardID() == deleteCardId) {
                    iterator.remove();
                }
            }
            if (selectedCardId == deleteCardId) {
                selectedCardId = 0;
            }
            // Resetting disarms the deletion, so a repeated confirm sends nothing.
            deleteCardId = 0;
            bankAdapter.notifyDataSetChanged();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        loadingDialog.dismiss();
    }

    /**
     * An empty password sends nothing. The withdrawal result goes first to onPayPasswordResult,
     * which on success hands onWithdrawResult to AccountApi.getPayInfo instead of calling it
     * directly.
     */
    void requestWithdraw(String password) {
        if (!TextUtils.isEmpty(password)) {
            ResultCallback resultCallback = this::onWithdrawResult;
            ResultCallback chainCallback = result -> onPayPasswordResult(resultCallback, result);
            loadingDialog.show();

            if (withdrawTask != null) {
                withdrawTask.cancel();
            }

            // The sign is derived from a fresh timestamp and used as the key to encrypt the
            // password; the same timestamp is set on the task, so both come from one value.
            String timeStamp = ApiClient.currentTimestamp();
            String sign = ApiClient.sign(timeStamp);
            TreeMap<String, String> params = new TreeMap<>();
            String encryptPwd = CryptoHelper.encrypt(password, sign);
            params.put("strPwd", encryptPwd);
            // Uses selectedCardId and withdrawMoney as left by the last selection and by
            // checkWithdrawMoney.
            params.put("nCardID", String.valueOf(selectedCardId));
            params.put("strPrice", String.valueOf(withdrawMoney));
            withdrawTask =
                    new HttpTask(context).setPath("Pay/withdraw").setParams(params).setTimeStamp(
                                    timeStamp).
                            setRequestType(HttpTask.RequestType.ENCRYPT);
            withdrawTask.setListener(chainCallback);
            withdrawTask.execute();
        }
    }

    void onWithdrawResult(Result result) {
        if (result.getnFlag() == 1) {
            ToastUtils.showShortToast(R.string.output_money_success);
            // A successful withdrawal closes the screen.
            onBackPressed();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        loadingDialog.dismiss();
    }

    /**
     * Flag 1 leaves the loading dialog open for the follow-up call, and onWithdrawResult dismisses
     * it when it runs. Flag 0 closes the dialog and shows the error; other flags leave it open.
     */
    void onPayPasswordResult(ResultCallback callback, Result result) {
        if (result.getnFlag() == 1) {
            AccountApi.getPayInfo(callback);
        } else if (result.getnFlag() == 0) {
            loadingDialog.dismiss();
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    /**
     * Cancels and drops each task; called when the loading dialog is cancelled and from
     * releaseViews.
     */
    private void cancelAllTasks() {
        if (deleteBankTask != null)
            deleteBankTask.cancel();
        deleteBankTask = null;

        if (bankListTask != null)
            bankListTask.cancel();
        bankListTask = null;

        if (addBankTask != null)
            addBankTask.cancel();
        addBankTask = null;

        if (withdrawTask != null)
            withdrawTask.cancel();
        withdrawTask = null;
    }

    Dialog bankDialog;

    /**
     * Each tap inflates a new dialog and looks up its thirteen option rows; setBankDialogListeners
     * needs those lookups done first.
     */
    public void showBankSelectDialog() { // 选择银行Dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.selectbank, null);

        bankDialog = new Dialog(context);
        bankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        bankDialog.setContentView(contentView);
        Window bankDialogWindow = bankDialog.getWindow();
        // Zero padding on the decor view lets the content reach the window edges.
        bankDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lParams = bankDialogWindow.getAttributes();
        bankDialogWindow.setAttributes(lParams);

        bankDialog.setCanceledOnTouchOutside(true);//Touch outer  frame calls the onCancel method

        zhongguoLayout = (RelativeLayout) contentView.findViewById(R.id.zhongguob);
        gongshangLayout = (RelativeLayout) contentView.findViewById(R.id.gongshangb);
        nongyeLayout = (RelativeLayout) contentView.findViewById(R.id.nongyeb);
        jianseLayout = (RelativeLayout) contentView.findViewById(R.id.jianseb);
        guangfaLayout = (RelativeLayout) contentView.findViewById(R.id.guangfab);
        jiaotongLayout = (RelativeLayout) contentView.findViewById(R.id.jiaotongb);
        zhaoshangLayout = (RelativeLayout) contentView.findViewById(R.id.zhaoshanb);
        xingyeLayout = (RelativeLayout) contentView.findViewById(R.id.xingyeb);
        pinganLayout = (RelativeLayout) contentView.findViewById(R.id.pinganb);
        mingshengLayout = (RelativeLayout) contentView.findViewById(R.id.mingshengb);
        zhongxingLayout = (RelativeLayout) contentView.findViewById(R.id.zhongxingb);
        guangdaLayout = (RelativeLayout) contentView.findViewById(R.id.guangdab);
        youzhengLayout = (RelativeLayout) contentView.findViewById(R.id.youzhenb);

        setBankDialogListeners();
        bankDialog.show();
    }

    /**
     * Each row gets its own listener object holding this fragment; the rows must already be found
     * by showBankSelectDialog.
     */
    public void setBankDialogListeners() {
        zhongguoLayout.setOnClickListener(new BankOptionListenerSix(this));
        gongshangLayout.setOnClickListener(new BankOptionListenerSeven(this));
        nongyeLayout.setOnClickListener(new BankOptionListenerEight(this));
        jianseLayout.setOnClickListener(new OutputBankChoice1Listener(this));
        guangfaLayout.setOnClickListener(new OutputBankChoice2Listener(this));
        jiaotongLayout.setOnClickListener(new OutputBankChoice3Listener(this));
        zhaoshangLayout.setOnClickListener(new OutputBankChoice4Listener(this));
        xingyeLayout.setOnClickListener(new OutputBankChoice5Listener(this));
        pinganLayout.setOnClickListener(new BankOptionListenerOne(this));
        mingshengLayout.setOnClickListener(new BankOptionListenerTwo(this));
        zhongxingLayout.setOnClickListener(new BankOptionListenerThree(this));
        guangdaLayout.setOnClickListener(new BankOptionListenerFour(this));
        youzhengLayout.setOnClickListener(new BankOptionListenerFive(this));
    }

    @Override
    public void releaseViews() {
        // Tasks are cancelled before the views and the list they update are dropped.
        cancelAllTasks();

        moneyEdit = null;
        bankEdit = null;
        cardEdit = null;
        nameEdit = null;
        leastMoneyText = null;
        loadingDialog = null;
        bankListView = null;
        payPasswordDialog = null;
        bankAdapter = null;
        bankList = null;
        surplusMoney = null;
        lastNumLabel = null;
        bankName = null;
        cardNumber = null;
        cardName = null;
        cardType = null;
    }


}
