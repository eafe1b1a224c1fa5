/*
 * Shows the result of grabbing a red bag. It reads a Bonus from the fragment arguments and sends
 * one encrypted request to Bonus/getbonus with the bag's ID, its password, or both, handled by
 * RedBagGrabResultCallback, which is given this fragment. showDetail fills the sender, amount and
 * counts from a Data object and replaces the receiver rows. The continue button passes the same
 * Bonus on under the key red_bag_bonus with request code 54.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Bonus;
import com.norderel.online.model.Data;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RedBagGrabDetailFragment extends MvcFragment implements View.OnClickListener {

	private BaseListAdapter<Bonus> adapter;
	private List<Bonus> bonusList;
	private ListView listView;
	private Bonus bonus;
	String rmbIcon;
	
	private HttpTask httpTask;
	LoadingDialog loadingDialog;

	public static RedBagGrabDetailFragment newInstance(Bundle bundle) {
		RedBagGrabDetailFragment fragment = new RedBagGrabDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.red_bag_grab_detail_fragment;
	}

	@Override
	public void initView() {
		setLoadingVisible(false);
		loadingDialog = new LoadingDialog(context);
		findView(R.id.v_background).setBackgroundColor(
				context.getResources().getColor(R.color.bg_bag_red));
		findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		findTextView(R.id.tv_top_bar_title).setText(
				R.string.red_bag_grab_detail);

		listView = (ListView) findView(R.id.lv);
	}

	@Override
	public void initData() {
		bonus = BundleArgs.getBonusArg(arguments);
		if (bonus == null) {
			// Without a Bonus argument there is nothing to request, so the screen closes.
			onBackPressed();
		} else {
			rmbIcon = context.getString(R.string.RMB_ICON);
			
			bonusList = new ArrayList<Bonus>();
			// The adapter is built over bonusList, so showDetail updates the rows by changing that
			// list in place rather than replacing it.
			adapter = new RedBagBonusAdapter(this, context, bonusList, R.layout.item_red_bag_grab_detail);
			listView.setAdapter(adapter);
			requestGrab();
		}
	}
	
	@Override
	public void bindListeners() {
		findView(R.id.iv_top_bar_back).setOnClickListener(this);
		findView(R.id.ll_continue).setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			onBackPressed();
			break;
		case R.id.ll_continue:
			Bundle bundle = new Bundle();
			bundle.putSerializable("red_bag_bonus", bonus);
			// Uses the same key and request code as RedBagPayCallback, so both paths open the same
			// kind of screen with a Bonus.
			startActivityWithResult(54, bundle);
		default:
			break;
		}
	}

	void showDetail(Data data) {
		findTextView(R.id.tv_send).setText(context.getString(R.string.red_bag_send, data.getStrRealName()));
		findTextView(R.id.tv_total_money).setText(data.getStrPrice() + context.getString(R.string.RMB));
		findTextView(R.id.tv_total_number).setText(String.valueOf(data.getnNumber()));
		findTextView(R.id.tv_over_number).setText(String.valueOf(data.getnOverNumber()));
		
		findView(R.id.ll_continue).setVisibility(View.VISIBLE);
		
		// Replaces the current rows with this response's receiver list.
		bonusList.clear();
		bonusList.addAll(data.getReceiverList());
		adapter.notifyDataSetChanged();
	}

	//send request.
    private void requestGrab() {
    	// A bag needs an ID or a password to be looked up; with neither, no request is sent and
    	// the loading dialog is not shown.
    	if(bonus.getnBounsID() == 0 && TextUtils.isEmpty(bonus.getStrPassWord())) {
    		return;
    	}
    	
		RedBagGrabResultCallback callback = new RedBagGrabResultCallback(this);
		loadingDialog.show();
		// Any earlier task is cancelled before its reference is replaced by the new one.
		if (httpTask != null) {
			httpTask.cancel();//stop the task.
		}
		// TreeMap keeps the parameters in key order.
		TreeMap<String, String> params = new TreeMap<String, String>();
		// Each parameter is sent only when it is set; for example, ID 0 with a password sends only
		// strPassWord.
		if(bonus.getnBounsID() != 0) {
			params.put("nBounsID", String.valueOf(bonus.getnBounsID()));
		}
		if(!TextUtils.isEmpty(bonus.getStrPassWord())) {
			params.put("strPassWord", bonus.getStrPassWord());
		}
		httpTask = new HttpTask(context).setPath(
				"Bonus/getbonus").setParams(params).setRequestType(HttpTask.RequestType.ENCRYPT);
		httpTask.setListener(callback);
		// execute
		httpTask.execute();
	}

    @Override
    public void release() {
        // After release these fields are null, so requestGrab and showDetail must not run again.
        loadingDialog = null;
        listView = null;
        bonus = null;
        bonusList = null;
        adapter = null;
        rmbIcon = null;
        if (httpTask != null) httpTask.cancel();//stop the task. 
        httpTask = null;
    }

}
