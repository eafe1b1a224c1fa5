/*
 * Wallet home screen. On start it checks the authenticated name, asks the server for pay info and
 * shows the balance saved in preferences. The balance text is read again from preferences on every
 * resume and when the pay-info reply arrives through WalletRefreshCallback; the reply itself is
 * not read here. Each menu entry opens a page by its numeric id.
 */
package com.norderel.online.ui.me.wallet;

import android.os.Bundle;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.util.PrefsUtil;

public class WalletFragment extends MvcFragment implements
		View.OnClickListener {

	public static WalletFragment newInstance(Bundle arguments){
		WalletFragment fragment = new WalletFragment();
		fragment.setArguments(arguments);
		return fragment;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.wallet_fragment;
	}

	@Override
	public void initViews() {
		findTextView(R.id.tv_top_bar_title).setText(R.string.wallet);
		findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		EditAuthNameFragment.requireAuthName(this);// 检查认证姓名
		loadUserInfo();
	}

	@Override
	public void bindListeners() {
		findView(R.id.iv_top_bar_back).setOnClickListener(this);
		findView(R.id.tv_input_money).setOnClickListener(this);
		findView(R.id.tv_output_money).setOnClickListener(this);
		findView(R.id.tv_small_money_detail).setOnClickListener(this);
		findView(R.id.tv_pay_password).setOnClickListener(this);
		findView(R.id.tv_red_bag).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Runs before super.onResume, so the text matches whatever balance is stored when the page
		// comes back into view.
		refreshBalance();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			onBackPressed();
			break;
		case R.id.tv_output_money:
			openPage(48);
			break;
		case R.id.tv_input_money:
			openPage(47);
			break;
		case R.id.tv_small_money_detail:
			openPage(51);
			break;
		case R.id.tv_pay_password:
			openPage(50);
			break;
		case R.id.tv_red_bag:
			openPage(52);
			break;
		}

	}

	private void loadUserInfo() {
		AccountApi.getPayInfo(new WalletRefreshCallback(this));
	}

	final void refreshBalance() {
		// Shows the stored string exactly as saved; no formatting or default value is applied
		// here.
		findTextView(R.id.tv_small_money).setText(PrefsUtil.getStringByRes(R.string.SURPLUS_MONEY));
	}
	
	@Override
	public void release() {
	}
}
