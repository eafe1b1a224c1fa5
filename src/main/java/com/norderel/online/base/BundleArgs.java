/*
 * Shared table of bundle and intent extra keys, request codes, limits, and mode and state numbers
 * used between screens. It also holds null-tolerant readers for Serializable model objects stored
 * in a Bundle. Every typed getter reads through getSerializableArg and then type-checks the value.
 * Callers therefore get an instance of the expected class or null, never a ClassCastException.
 */
package com.norderel.online.base;

import android.os.Bundle;

import com.norderel.online.model.Bonus;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Order;
import com.norderel.online.model.ReturnWay;

import java.io.Serializable;

public class BundleArgs {

	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;

	public static final String RETURN_WAY_LIST_KEY = "return_way_list";
	public static final String RETURN_INFO_KEY = "return_info";

	public static final String VOLUNTEER_TYPE_KEY = "volunteer_type";
	/**
	 * Request codes for startActivityForResult. This value and REQUEST_CODE_DREAM differ from each
	 * other, from REQUEST_CODE_ONE to REQUEST_CODE_THREE below, and from the 5235 used by
	 * BaseFragment.openPicSelector, so a result handler can tell them apart.
	 */
	public static final int REQUEST_CODE_VOLUNTEER = 5236;
	public static final int REQUEST_CODE_DREAM = 26236;
	public static final String VOLUNTEER_LIST_KEY = "volunteer_list";
	public static final String VOLUNTEER_COUNT_KEY = "volunteer_count";

	public static final int LIMIT_200 = 200;
	/**
	 * Derived from LIMIT_200, so it equals 400 and follows any change to LIMIT_200.
	 */
	public static final int LIMIT_400 = LIMIT_200 * 2;
	public static final int LIMIT_300 = 300;
	public static final int LIMIT_100 = 100;

	public static final String IS_DREAM_RANKING_KEY = "is_dream_ranking";

	public static final String RED_BAG_BONUS_KEY = "red_bag_bonus";

	public static final String IS_RECEIVE_KEY = "is_receive";

	public static final String GOOD_ID_KEY = "good_id";
	public static final String GOODS_KEY = "goods";
	public static final String ORDER_KEY = "order";

	public static final String COMMENT_KEY = "comment";

	public static final String DREAM_KEY = "dream";
	public static final String DREAM_ID_KEY = "dream_id";
	public static final String CHECK_ATTENTION_LIST_KEY = "check_attention_list";
	public static final String DREAM_TITLE_KEY = "dream_title";
	public static final String DREAM_TYPE_KEY = "dream_type";

	public static final int REQUEST_CODE_ONE = 14785;
	public static final int REQUEST_CODE_TWO = 23652;
	public static final int REQUEST_CODE_THREE = 87985;

	public static final String DAILY_KEY = "daily";
	public static final String DAILY_TYPE_KEY = "daily_type";
	public static final int DAILY_CODE_K = 654616;
	public static final int DAILY_CODE_L = 65469490;
	public static final String DAILY_IS_MINE_KEY = "daily_is_mine";

	public static final String FRIEND_INFO_KEY = "friend_info";
	public static final String FRIEND_ID_KEY = "friend_id";
	public static final String IS_CHATTING_KEY = "is_chatting";
	public static final String FRIEND_BASE_INFO_KEY = "friend_base_info";
	public static final String FRIEND_DAILY_LIST_KEY = "friend_daily_list";

	/**
	 * States run 1 to 4 and then jump to 9; there are no constants for 5 to 8.
	 */
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	public static final int STATE_NINE = 9;

    /**
     * Unlike the constants above, this key and the two mode values below are mutable statics, so
     * any code can reassign them for the whole process.
     */
    public static String accountTypeKey = "account_type";


	/**
	 * 1330 and 697 are distinct, so a single int can hold either mode without ambiguity.
	 */
	public static int modeRegister = 1330;
	public static int modeForget = 697;

	public static Serializable getSerializableArg(Bundle args, String key) {
		// Returns null for a null bundle, a missing key or a key stored with a null value, so
		// callers cannot tell these cases apart.
		return args == null || !args.containsKey(key) ? null : args.getSerializable(key);
	}

	public static ReturnWay getReturnWayArg(Bundle args) {
		Serializable data = BundleArgs.getSerializableArg(args, RETURN_INFO_KEY);
		// The instanceof check turns a wrongly typed value into null; for example, a Dream stored
		// under RETURN_INFO_KEY yields null instead of throwing.
		return data == null ? null : (data instanceof ReturnWay ? (ReturnWay) data : null);
	}

	public static Dream getDreamArg(Bundle args) {
		Serializable data = BundleArgs.getSerializableArg(args, DREAM_KEY);
		return data == null ? null : (data instanceof Dream ? (Dream) data : null);
	}

	public static Friend getFriendArg(Bundle args) {
		Serializable data = BundleArgs.getSerializableArg(args, FRIEND_INFO_KEY);
		return data == null ? null : (data instanceof Friend ? (Friend) data : null);
	}

	public static Bonus getBonusArg(Bundle args) {
		Serializable data = BundleArgs.getSerializableArg(args, RED_BAG_BONUS_KEY);
		return data == null ? null : (data instanceof Bonus ? (Bonus) data : null);
	}

	public static Goods getGoodsArg(Bundle args) {
		Serializable data = BundleArgs.getSerializableArg(args, GOODS_KEY);
		return data == null ? null : (data instanceof Goods ? (Goods) data : null);
	}

	public static Comment getCommentArg(Bundle args) {
		Serializable data = BundleArgs.getSerializableArg(args, COMMENT_KEY);
		return data == null ? null : (data instanceof Comment ? (Comment) data : null);
	}

	public static Order getOrderArg(Bundle args) {
		Serializable data = BundleArgs.getSerializableArg(args, ORDER_KEY);
		return data == null ? null : (data instanceof Order ? (Order) data : null);
	}
}
