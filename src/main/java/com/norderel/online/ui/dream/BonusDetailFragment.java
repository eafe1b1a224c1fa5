/*
 * Shows how much thank-you money a dream has received and who gave it. initData reads the dream
 * from the arguments, registers dataListener with PairEventRegistry, shows the parsed amount and
 * then loads every reward in one request. The result refills rewardList and the count text.
 * Tapping the button opens a sub page for the dream, and tapping a row opens that giver's profile.
 * releaseResources undoes the registration and cancels the request.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Result;
import com.norderel.online.model.Reward;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DecimalFormatter;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.PairEventRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 梦想详情页面显示已获赠感谢费详情
 */
public class BonusDetailFragment extends MvcFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The bundle is expected to carry the dream that BundleArgs.getDreamArg reads in initData.
	 */
	public static BonusDetailFragment newInstance(Bundle bundle) {
		BonusDetailFragment fragment = new BonusDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.get_bonus_detail_fragment;
	}

	@Override
	public void initView() {
		progressDialog = new LoadingDialog(hostActivity);
		// 标题栏
		findTextView(R.id.tv_top_bar_title).setText(R.string.bonus_detail);
		findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

		listView = (ListView) findView(R.id.lv);
		listView.setDividerHeight(0);
		listView.setDivider(null);
	}

	@Override
	public void initData() {
		// 梦想信息
		dream = BundleArgs.getDreamArg(arguments);
		// Without a dream the page is left at once, so no listener is registered and no request is
		// sent.
		if (dream == null) {
			onBackPressed();
		} else {
			PairEventRegistry.getInstance().addListener(dataListener);
			
			// The amount is reset to 0 first, so an empty string or one that cannot be parsed
			// shows 0: "8.5" gives 8.5, while "abc" throws, the exception is swallowed and 0
			// stays.
			bonusMoney = 0;
			if(!TextUtils.isEmpty(dream.getStrMoney())){
				try {
					bonusMoney = Double.parseDouble(dream.getStrMoney());
				} catch (Exception e) {
				}
			}
			updateBonusText();
			
			rewardList = new ArrayList<Reward>();
			rewardAdapter = new BonusDetailAdapter(
					this, hostActivity, rewardList, R.layout.item_bonus);
			listView.setAdapter(rewardAdapter);
			requestRewardList();
		}
	}

	@Override
	public void initListener() {
		// 标题栏
		findView(R.id.iv_top_bar_back).setOnClickListener(this);

		findView(R.id.tv_get_bonus).setOnClickListener(this);
		// 列表事件
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			// 标题栏返回按钮
			onBackPressed();
			break;

		case R.id.tv_get_bonus:
			Bundle bundle = new Bundle();
			bundle.putSerializable("dream", dream);
			// The dream is passed under the key "dream".
			startSubActivity(69, bundle);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv:
			// 点击头像查看信息
			Friend friend = new Friend();
			// Position indexes rewardList directly, and the profile is built from the reward's
			// giver.
			Reward reward = rewardList.get(position);
			friend.setnUserID(reward.getnUserID());
			// The giver's id is used both as user id and as friend id.
			friend.setnFriendID(reward.getnUserID());
			friend.setStrRealName(reward.getStrRealName());
			friend.setStrAvatar(reward.getStrAvatar());
			Bundle bundle = new Bundle();
			bundle.putSerializable("friend_info", friend);
			startSubActivity(6, bundle);
			break;

		default:
			break;
		}
	}

	/**
	 * Formats bonusMoney with the two-decimal pattern "0.00", so 12.5 shows as 12.50; callers must
	 * set bonusMoney before calling this.
	 */
	final void updateBonusText() {
		findTextView(R.id.tv_bonus).setText(
				DecimalFormatter.formatNumber(bonusMoney, "0.00"));
	}

	private void requestRewardList() {
		ResultCallback callback = BonusDetailCallback.of(this);
		progressDialog.show();
		// Any earlier reward request is cancelled, so at most one is running.
		if (rewardTask != null) {
			rewardTask.cancel();
		}
		TreeMap<String, String> params = new TreeMap<>();
		params.put("nDreamID", String.valueOf(dream.getnDreamID()));
		params.put("nPage", "1");
		// Page 1 with a page size of 100000 fetches the whole reward list at once, so this page
		// has no paging.
		params.put("nPageSize", "100000");
		rewardTask = new HttpTask(hostActivity)
				.setPath("Dream/getrewardlist").setParams(params)
				.setRequestType(HttpTask.RequestType.ENCRYPT);
		rewardTask.setListener(callback);
		rewardTask.execute();
	}

	void onRewardListResult(Result result) {
		// A flag of 1 means success and 0 means an error with a message. Any other flag does
		// nothing but still dismisses the dialog.
		if (result.getnFlag() == 1) {
			List<Reward> list = result.getRewardList();
			// A successful result without a list keeps the old rows and count.
			if (list == null) {
				progressDialog.dismiss();
				return;
			}
			rewardList.clear();
			rewardList.addAll(list);
			rewardAdapter.notifyDataSetChanged();
			findTextView(R.id.tv_count).setText(
					hostActivity.getString(R.string.bonus_count,
							String.valueOf(rewardList.size())));
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
		progressDialog.dismiss();
	}

	/**
	 * Created when the fragment is constructed, so it exists before initData registers it.
	 */
	private ChangeListener dataListener = new BonusDetailRewardListener(this);

	@Override
	public void releaseResources() {
		PairEventRegistry.getInstance().removeListener(dataListener);
		dataListener = null;
		progressDialog = null;
		listView = null;
		rewardList = null;
		rewardAdapter = null;
		dream = null;
		if (rewardTask != null) {
			rewardTask.cancel();
		}
		rewardTask = null;
	}

	private LoadingDialog progressDialog;
	private ListView listView;
	/**
	 * These fields are package-visible, not private, unlike the view fields.
	 */
	List<Reward> rewardList;
	CommonAdapter<Reward> rewardAdapter;
	Dream dream;
	double bonusMoney;
	private HttpTask rewardTask;

}
