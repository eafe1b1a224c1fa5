/*
 * Hosts one fragment at a time, chosen by the integer extra FragmentID in the launching intent, so
 * many screens share this single activity. onCreate inflates the layout and calls loadFragment.
 * loadFragment maps the ID to a fragment, mostly built from the whole extras bundle, and swaps it
 * into the sub_content container. The launch extras are also written into the saved state. On
 * restore, the session is reloaded and loadFragment runs again. Back presses and destruction are
 * passed on to the fragment loaded last.
 */
package com.norderel.online.ui.main;

import android.os.Bundle;

import com.norderel.online.R;
import com.norderel.online.base.BaseFragmentActivity;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.ui.discover.DailyDetailFragment;
import com.norderel.online.ui.discover.DreamCircleFragment;
import com.norderel.online.ui.discover.DreamCircleMessageFragment;
import com.norderel.online.ui.discover.IntegralRankingFragment;
import com.norderel.online.ui.discover.ScanQrCodeFragment;
import com.norderel.online.ui.dream.BonusDetailFragment;
import com.norderel.online.ui.dream.CheckAttentionFragment;
import com.norderel.online.ui.dream.CommentListFragment;
import com.norderel.online.ui.dream.CompanyFragment;
import com.norderel.online.ui.dream.DreamBagDetailFragment;
import com.norderel.online.ui.dream.DreamDailyListFragment;
import com.norderel.online.ui.dream.DreamFragment;
import com.norderel.online.ui.dream.DreamIntegralRankingFragment;
import com.norderel.online.ui.dream.DreamNormalListFragment;
import com.norderel.online.ui.dream.DreamSearchFragment;
import com.norderel.online.ui.dream.LikeUserListFragment;
import com.norderel.online.ui.dream.support.GetBounsFragment;
import com.norderel.online.ui.dream.support.JoinPersonFragment;
import com.norderel.online.ui.dream.support.SelectSupportFragment;
import com.norderel.online.ui.friend.AddVolunteerFragment;
import com.norderel.online.ui.friend.EditRemarkFragment;
import com.norderel.online.ui.friend.FriendBaseInfoFragment;
import com.norderel.online.ui.friend.FriendDailyListFragment;
import com.norderel.online.ui.friend.FriendDetailFragment;
import com.norderel.online.ui.friend.FriendDreamListFragment;
import com.norderel.online.ui.friend.FriendFragment;
import com.norderel.online.ui.friend.FriendSearchFragment;
import com.norderel.online.ui.friend.FriendsFriendFragment;
import com.norderel.online.ui.friend.GroupFragment;
import com.norderel.online.ui.friend.SendVerifyFragment;
import com.norderel.online.ui.friend.SetVolunteerPostFragment;
import com.norderel.online.ui.friend.VerifyMessageFragment;
import com.norderel.online.ui.friend.VolunteerFragment;
import com.norderel.online.ui.goods.BuyGoodsFragment;
import com.norderel.online.ui.goods.BuyOrderFragment;
import com.norderel.online.ui.goods.GoodsSearchFragment;
import com.norderel.online.ui.goods.MyTinyCreateFragment;
import com.norderel.online.ui.goods.OrderDetailFragment;
import com.norderel.online.ui.goods.PublishTinyCommentFragment;
import com.norderel.online.ui.goods.SellOrderFragment;
import com.norderel.online.ui.goods.TinyCreateCommentListFragment;
import com.norderel.online.ui.goods.TinyCreateDetailFragment;
import com.norderel.online.ui.goods.TinyCreateListFragment;
import com.norderel.online.ui.main.account.ModifyPswFragment;
import com.norderel.online.ui.main.publish.PublishDailyFragment;
import com.norderel.online.ui.main.publish.PublishDreamFragment;
import com.norderel.online.ui.main.publish.PublishTinyCreateFragment;
import com.norderel.online.ui.me.MeDreamFragment;
import com.norderel.online.ui.me.ShowQrCodeFragment;
import com.norderel.online.ui.me.attention.AttentionFragment;
import com.norderel.online.ui.me.editinfo.EditInfoFragment;
import com.norderel.online.ui.me.editinfo.EditSchoolFragment;
import com.norderel.online.ui.me.setting.AboutUsFragment;
import com.norderel.online.ui.me.setting.FeedbackFragment;
import com.norderel.online.ui.me.setting.SettingFragment;
import com.norderel.online.ui.me.wallet.EditAuthNameFragment;
import com.norderel.online.ui.me.wallet.ForgetPayPasswordFragment;
import com.norderel.online.ui.me.wallet.InputMoneyFragment;
import com.norderel.online.ui.me.wallet.OutputMoneyFragment;
import com.norderel.online.ui.me.wallet.SelectSetPayPasswordFragment;
import com.norderel.online.ui.me.wallet.SetPayPasswordFragment;
import com.norderel.online.ui.me.wallet.WalletDetailFragment;
import com.norderel.online.ui.me.wallet.WalletFragment;
import com.norderel.online.ui.me.wallet.redbag.DistributeRedBagFragment;
import com.norderel.online.ui.me.wallet.redbag.RedBagDetailListFragment;
import com.norderel.online.ui.me.wallet.redbag.RedBagFragment;
import com.norderel.online.ui.me.wallet.redbag.RedBagGrabDetailFragment;
import com.norderel.online.ui.me.wallet.redbag.ShowRedBagFragment;
import com.norderel.online.util.PrefsUtil;

/**
 * 中转Activity
 * 
 */
public class SubActivity extends BaseFragmentActivity {

	/**
	 * Fragment most recently placed by loadFragment. It stays null when no ID has matched a case;
	 * then onBackPressed does nothing at all and onDestroy skips the fragment call.
	 */
	private SubBasicFragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadFragment, because the fragment transaction targets
		// R.id.sub_content inside it.
		setContentView(R.layout.sub_activity);
		loadFragment();
	}

	/**
	 * outState is first cleared and filled with the launch extras, and only then is super called.
	 * Whatever super adds, such as view and fragment state, is written on top of those keys and
	 * kept.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.clear();
			outState.putAll(getIntent().getExtras());
			super.onSaveInstanceState(outState);
		}
	}

	/**
	 * Android calls this after onStart when there is saved state. So at this point onCreate has
	 * already run loadFragment once.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Runs before loadFragment so that whatever PrefsUtil.loadSessionToNetwork sets up is
			// done before the new fragment is created.
			PrefsUtil.loadSessionToNetwork(this);
			getIntent().getExtras().clear();
			getIntent().getExtras().putAll(savedInstanceState);
			// Builds the fragment a second time after the one made in onCreate. The new instance
			// replaces the first in sub_content and becomes currentFragment.
			loadFragment();
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	/**
	 * Reads FragmentID from the intent extras and builds the matching fragment, handing most
	 * factories the full extras bundle so each reads its own arguments from it. The result
	 * replaces whatever sits in sub_content and becomes currentFragment. An ID with no case leaves
	 * both the container and currentFragment as they were.
	 */
	public void loadFragment() {
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when the key is absent, and 0 has no case, so such an intent loads
		// nothing. IDs 8 to 10, 12, 43 to 45 and anything above 75 fall through the same way.
		int id = bundle.getInt("FragmentID");
		SubBasicFragment fragment = null;

		switch (id) {

		// Only this case uses a plain constructor, so this fragment is not handed the extras
		// bundle.
		case 1:
			fragment = new ScanQrCodeFragment();
			break;
		case 2:// 添加好友界面
			fragment = FriendFragment.newInstance(bundle);
			break;
		case 3:// 完善信息界面
			fragment = EditInfoFragment.newInstance(bundle);
			break;
		case 4:// 发送验证界面
			fragment = SendVerifyFragment.newInstance(bundle);
			break;
		case 5:// 验证消息界面
			fragment = VerifyMessageFragment.newInstance(bundle);
			break;
		case 6:// 朋友详细信息界面
			fragment = FriendDetailFragment.newInstance(bundle);
			break;
		case 7:// 好友列表搜索界面
			fragment = FriendSearchFragment.newInstance(bundle);
			break;
		case 11:// 梦想圈
			fragment = DreamCircleFragment.newInstance(bundle);
			break;
		case 13:// 我的梦想
			fragment = MeDreamFragment.newInstance(bundle);
			break;
		case 14:// 设置
			fragment = SettingFragment.newInstance(bundle);
			break;
		case 15:// 意见反馈
			fragment = FeedbackFragment.newInstance(bundle);
			break;
		case 16:// 关于我们
			fragment = AboutUsFragment.newInstance(bundle);
			break;
		case 17:// 梦想一般列表
			fragment = DreamNormalListFragment.newInstance(bundle);
			break;
		case 18:// 发表梦想
			fragment = PublishDreamFragment.newInstance(bundle);
			break;
		case 19:// 梦想详情
			fragment = DreamBagDetailFragment.newInstance(bundle);
			break;
		case 20:// 发表日常
			fragment = PublishDailyFragment.newInstance(bundle);
			break;
		case 21:// 梦想日常列表
			fragment = DreamDailyListFragment.newInstance(bundle);
			break;
		case 22:// 二维码
			fragment = ShowQrCodeFragment.newInstance(bundle);
			break;
		case 23:// 修改密码
			fragment = ModifyPswFragment.newInstance(bundle);
			break;
		case 24:// 查看关注
			fragment = CheckAttentionFragment.newInstance(bundle);
			break;
		case 25:// 日常详情
			fragment = DailyDetailFragment.newInstance(bundle);
			break;
		case 26:// 梦想搜索
			fragment = DreamSearchFragment.newInstance(bundle);
			break;
		case 27:// 朋友梦想列表
			fragment = FriendDreamListFragment.newInstance(bundle);
			break;
		case 28:// 朋友的朋友
			fragment = FriendsFriendFragment.newInstance(bundle);
			break;
		case 29:// 朋友日常列表
			fragment = FriendDailyListFragment.newInstance(bundle);
			break;
		
		case 30:// 好友基本信息
			fragment = FriendBaseInfoFragment.newInstance(bundle);
			break;
		case 31:// 编辑学校
			fragment = EditSchoolFragment.newInstance(bundle);
			break;

		case 32:// 选择支持
			fragment = SelectSupportFragment.newInstance(bundle);
			break;
		case 33:// 志愿者
			fragment = VolunteerFragment.newInstance(bundle);
			break;
		case 34:// 设置志愿者职务
			fragment = SetVolunteerPostFragment.newInstance(bundle);
			break;
		case 35:// 加入志愿者
			fragment = AddVolunteerFragment.newInstance(bundle);
			break;
		case 36:// 积分排行
			fragment = IntegralRankingFragment.newInstance(bundle);
			break;
		case 37:// 群组
			fragment = GroupFragment.newInstance(bundle);
			break;
		case 38:// 评论列表
			fragment = CommentListFragment.newInstance(bundle);
			break;
		case 39:// 点赞用户列表
			fragment = LikeUserListFragment.newInstance(bundle);
			break;
		case 40:// 梦想积分排行
			fragment = DreamIntegralRankingFragment.newInstance(bundle);
			break;
		case 41:// 编辑备注
			fragment = EditRemarkFragment.newInstance(bundle);
			break;
		case 42:// 梦圈消息
			fragment = DreamCircleMessageFragment.newInstance(bundle);
			break;

		case 46:// 钱包
			fragment = WalletFragment.newInstance(bundle);
			break;
		case 47:// 充值
			fragment = InputMoneyFragment.newInstance(bundle);
			break;
		case 48:// 提现
			fragment = OutputMoneyFragment.newInstance(bundle);
			break;
		case 49:// 设置支付密码
			fragment = SetPayPasswordFragment.newInstance(bundle);
			break;
		case 50:// 选择设置支付密码
			fragment = SelectSetPayPasswordFragment.newInstance(bundle);
			break;
		case 51:// 收支明细
			fragment = WalletDetailFragment.newInstance(bundle);
			break;
		case 52:// 红包主页
			fragment = RedBagFragment.newInstance(bundle);
			break;
		case 53:// 发红包页
			fragment = DistributeRedBagFragment.newInstance(bundle);
			break;
		case 54:// 显示红包
			fragment = ShowRedBagFragment.newInstance(bundle);
			break;
		case 55:// 红包详细列表
			fragment = RedBagDetailListFragment.newInstance(bundle);
			break;
		case 56:// 领取红包详情
			fragment = RedBagGrabDetailFragment.newInstance(bundle);
			break;
		case 57:// 忘记支付密码
			fragment = ForgetPayPasswordFragment.newInstance(bundle);
			break;
		case 58:// 编辑认证姓名
			fragment = EditAuthNameFragment.newInstance(bundle);
			break;
		case 59:// 发表创意小店商品
			fragment = PublishTinyCreateFragment.newInstance(bundle);
			break;
		case 60:// 创意小店列表
			fragment = TinyCreateListFragment.newInstance(bundle);
			break;
		case 61:// 创意小店详情
			fragment = TinyCreateDetailFragment.newInstance(bundle);
			break;
		case 62:// 下单购买商品
			fragment = BuyGoodsFragment.newInstance(bundle);
			break;
		case 63:// 我的创意小店
			fragment = MyTinyCreateFragment.newInstance(bundle);
			break;
		case 64:// 购买订单
			fragment = BuyOrderFragment.newInstance(bundle);
			break;
		case 65:// 出售订单
			fragment = SellOrderFragment.newInstance(bundle);
			break;
		case 66:// 创意小店订单详情
			fragment = OrderDetailFragment.newInstance(bundle);
			break;
		case 67:// 梦想
			fragment = DreamFragment.newInstance(bundle);
			break;
		case 68:// 根据关键字获取商品列表信息
			fragment = GoodsSearchFragment.newInstance(bundle);
			break;
		case 69:// 获取积分
			fragment = GetBounsFragment.newInstance(bundle);
			break;
		case 70:// 积分详情
			fragment = BonusDetailFragment.newInstance(bundle);
			break;
		case 71:// 创意小店评论列表
			fragment = TinyCreateCommentListFragment.newInstance(bundle);
			break;
		case 72:// 发布评论
			fragment = PublishTinyCommentFragment.newInstance(bundle);
			break;
		case 73:// 关注
			fragment = AttentionFragment.newInstance(bundle);
			break;
		case 74:// 支持人员列表
			fragment = JoinPersonFragment.newInstance(bundle);
			break;
		case 75:// 公司
			fragment = CompanyFragment.newInstance(bundle);
			break;
		// Unmatched IDs arrive here with fragment still null, and the check below turns that into
		// a no-op.
		default:
			break;
		}

		if (fragment != null) {
			// replace removes any fragment already in sub_content, so a second loadFragment swaps
			// screens rather than stacking them. The transaction is not added to the back stack.
			// commit schedules the change rather than applying it immediately.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.sub_content, fragment).commit();
			// Set at once, even though the commit above runs later, so back presses arriving
			// before the transaction executes already reach the new fragment.
			currentFragment = fragment;
		}
	}

	/**
	 * Back handling goes entirely to the loaded fragment; super.onBackPressed is not called here.
	 * The activity therefore leaves only if the fragment's handler makes it, and with no fragment
	 * loaded, back does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (currentFragment != null) {
			currentFragment.onBackPressed();
		}
	}

	/**
	 * Calls the fragment's onDestroy directly, if a fragment was loaded, ahead of the activity's
	 * own teardown in super.onDestroy().
	 */
	@Override
	protected void onDestroy() {
		if (currentFragment != null) {
			currentFragment.onDestroy();
		}
		super.onDestroy();
	}

}
