/*
 * Collects a six-digit pay password through a grid input and sends it to the server in one of
 * three modes: set, forget or modify. Each full entry reaches scheduleCheck, which posts a
 * PasswordCheckRunnable. The entries then fill oldPassword (modify mode only), newPassword and
 * confirmPassword, in that order. Once the two new entries match, submitPassword encrypts them
 * with a token signed from the request timestamp and sends one HTTP task. The reply comes back
 * through SetPayPasswordCallback to handleResult.
 */
package com.norderel.online.ui.me.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.CryptoHelper;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.gridpassword.GridPasswordView;

import java.util.TreeMap;

public class SetPayPasswordFragment extends MvcFragment implements
		View.OnClickListener {
	
	/**
	 * Argument key for the mode. If the key is missing or its value is not one of the three type
	 * constants below, initData leaves the page.
	 */
	public static final String EXTRA_SET_TYPE = "set_type";
	public static final int TYPE_SET = 2223;
	public static final int TYPE_FORGET = 3334;
	public static final int TYPE_MODIFY = 5556;
	
	/**
	 * Package-private so that ClearPasswordRunnable can reach the view directly.
	 */
	GridPasswordView passwordView;
	
	private TextView noticeText;
	private TextView titleText;
	private LoadingDialog loadingDialog;
	
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private Handler handler;
	private HttpTask httpTask;
	
	/**
	 * Package-private so that PasswordCheckRunnable can read it; it stays TYPE_SET until
	 * hasValidSetType overwrites it from the arguments.
	 */
	int setType = TYPE_SET;
	
	public static SetPayPasswordFragment newInstance(Bundle arguments){
		SetPayPasswordFragment fragment = new SetPayPasswordFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.set_pay_psw_fragment;
	}

	@Override
	public void initViews() {
		loadingDialog = new LoadingDialog(context);
		
		passwordView = (GridPasswordView)findView(R.id.gpv);
		noticeText = findTextView(R.id.tv_notice);
		
		// Moves the notice text down by half the screen width, for example 360 px on a screen 720
		// px wide.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)noticeText.getLayoutParams();
		params.topMargin = OnLineApp.getScreenWidth()/2;
		noticeText.setLayoutParams(params);
		
		View psw = findView(R.id.rl_psw);
		params = (LinearLayout.LayoutParams)psw.getLayoutParams();
		// Sizes the row for six square cells of 41 dp each, so the row is 41 dp high and 246 dp
		// wide.
		params.width = params.height = ImageViewUtils.dpToPx(41.0F, context.getResources());
		params.width *= 6;
		psw.setLayoutParams(params);
		
		titleText = findTextView(R.id.tv_top_bar_title);
		findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		// The handler is created only for a valid mode, and before resetInputs, because
		// resetInputs posts to it straight away.
		if (hasValidSetType()) {
			handler = new Handler();
			resetInputs();
		} else {
			onBackPressed();
		}
	}

	@Override
	public void bindListeners() {
		findView(R.id.iv_top_bar_back).setOnClickListener(this);
		passwordView.setOnPasswordChangedListener(new SetPayPasswordInputListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			onBackPressed();
			break;
		}

	}
	
	private boolean hasValidSetType() {
		// A missing bundle or key counts as invalid. An unknown number such as 0 is still stored
		// in setType, but the method returns false.
		if (arguments != null && arguments.containsKey(EXTRA_SET_TYPE)) {
			setType = arguments.getInt(EXTRA_SET_TYPE);
			return setType == TYPE_SET || setType == TYPE_FORGET || setType == TYPE_MODIFY;
		}
		return false;
	}

	private void resetInputs() {
		int titleResId = 0;
		// Every mode starts by asking for the new password except modify mode, which first asks
		// for the current one.
		int noticeResId = R.string.please_input_new_pay_psw;
		// Emptying all three entries sends the next full entry back to the first step of the
		// sequence.
		oldPassword = "";
		newPassword = "";
		confirmPassword = "";

		switch (setType) {
		case TYPE_SET:
			titleResId = R.string.set_pay_password;
			break;
		case TYPE_FORGET:
			titleResId = R.string.forget_pay_password;
			break;
		case TYPE_MODIFY:
			titleResId = R.string.modify_pay_password;
			noticeResId = R.string.please_input_pay_psw;
			break;
		default:
			noticeResId = 0;
			break;
		}

		passwordView.clear();
		titleText.setText(titleResId);
		noticeText.setText(noticeResId);
		// Input focus is requested 500 ms later through ClearPasswordRunnable; release removes the
		// runnable if it has not run yet.
		handler.postDelayed(new ClearPasswordRunnable(this), 500);
	}

	void scheduleCheck(String password) {
		// Every full entry posts its own check 300 ms later, on the same handler that release
		// clears.
		handler.postDelayed(new PasswordCheckRunnable(this, password), 300);
	}

	/**
	 * While no old password is held, stores this entry as the old password, asks for the new one,
	 * clears the grid and returns false, so the entry is not also taken as the new password. Every
	 * later call returns true and changes nothing.
	 */
	boolean verifyOldPassword(String password) {
		if (TextUtils.isEmpty(oldPassword)) {
			oldPassword = password;
			noticeText.setText(R.string.please_input_new_pay_psw);
			passwordView.clear();
			return false;
		}
		return true;
	}

	void handleNewPassword(String password) {
		// The first new entry is stored and the grid is cleared so the user can type the
		// confirmation.
		if (TextUtils.isEmpty(newPassword)) {
			newPassword = password;
			noticeText.setText(R.string.please_input_new_again_pay_psw);
			passwordView.clear();
			return;
		}

		// Once both new entries are set, further entries do nothing until a reset. For example,
		// new 123456 and confirmation 123465 differ, so both are emptied and the user starts again
		// from the new password; any old password is kept.
		if (TextUtils.isEmpty(confirmPassword)) {
			confirmPassword = password;
			if (!newPassword.equals(confirmPassword)) {
				ToastUtils.showShortToast(R.string.error_no_same_twice_psw);
				noticeText.setText(R.string.please_input_new_pay_psw);
				ShakeUtil.shake(passwordView);
				newPassword = "";
				confirmPassword = "";
				passwordView.clear();
				return;
			}

			submitPassword();
		}
	}

	private void submitPassword() {
		ResultCallback resultCallback = SetPayPasswordCallback.create(this);

		loadingDialog.show();
		
		// The same timestamp is signed into the token used as the encryption key and passed to the
		// task with setTimeStamp.
		final String timeStamp = ApiClient.currentTimestamp();
		final String token = ApiClient.sign(timeStamp);
		TreeMap<String, String> params = new TreeMap<String, String>();
		// The old password is added to the request only in modify mode.
		if (setType == TYPE_MODIFY) {
			params.put("strOldPwd", CryptoHelper.encrypt(oldPassword, token));
		}
		params.put("strNewPwd", CryptoHelper.encrypt(newPassword, token));
		
		// Any earlier request is cancelled so that only the newest task keeps a reference in
		// httpTask.
		if(httpTask != null){
			httpTask.cancel();
		}
		httpTask = new HttpTask(context).setPath("User/editpaypassword")
				.setParams(params).setTimeStamp(timeStamp).setRequestType(HttpTask.RequestType.ENCRYPT);
		httpTask.setListener(resultCallback);
		httpTask.execute();
	}

	/**
	 * Flag 1 stores in preferences that a pay password exists; in set mode it also opens page 46,
	 * then it leaves the page. Flag -4 resets every entry, including the old password, and shakes
	 * the grid. Flag 0 shows the server error and resets. Any other flag only dismisses the
	 * loading dialog.
	 */
	void handleResult(Result result) {
		loadingDialog.dismiss();

		if (result.getnFlag() == 1) {
			// Set mode uses the set label; forget and modify modes both use the modify label.
			ToastUtils.showShortToast(context.getString(R.string.success_something,context.getString(setType == TYPE_SET ? R.string.set_pay_password : R.string.modify_pay_password)));
			PrefsUtil.putIntByRes(R.string.OnLine_HASPAYPWD, 1);
			if(setType == TYPE_SET){
				openPage(46);
			}
			onBackPressed();
		} else if (result.getnFlag() == -4) {
			resetInputs();
			ToastUtils.showShortToast(R.string.error_old_psw);
			ShakeUtil.shake(passwordView);
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
			resetInputs();
		}
	}
	
	@Override
	public void release() {
		passwordView = null;
		noticeText = null;
		titleText = null;
		loadingDialog = null;
		oldPassword = null;
		newPassword = null;
		confirmPassword = null;
		// Removes pending focus and check runnables before the handler is dropped, so none of them
		// runs against the views nulled above.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		if(httpTask != null){
			httpTask.cancel();
		}
		httpTask = null;
	}
}
