/*
 * Shows the detail screen for one Dream taken from the fragment arguments and keeps it current
 * while it is open. The lifecycle drives the setup: onCreateView inflates the layout and calls
 * onLoad, which finds the views, builds the dialogs and wires the clicks through onRelease. Then
 * onActivityCreated calls onRefresh, which registers event listeners and starts the detail,
 * follower and partner HTTP requests. Results are bound into views and fields, and events from the
 * seven registries adjust the counts, lists and follow or like state. releaseResources unregisters
 * the same listener instances, cancels the tasks it tracks and drops the view and data references.
 */
package com.norderel.online.ui.dream;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Data;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Image;
import com.norderel.online.model.Result;
import com.norderel.online.model.ReturnWay;
import com.norderel.online.model.Target;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DecimalFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.DistanceFormatter;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.IndexRegistry;
import com.norderel.online.util.event.PairDataRegistry;
import com.norderel.online.util.event.PairEventRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.SerialDataRegistry;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.util.thirdparty.ShareHelper;
import com.norderel.online.view.BannerController;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Acts as its own click, list-item and lifecycle callback, so every listener set in onRelease
 * routes back into onClick or onItemClick.
 */
public class DreamBagDetailFragment extends SubBasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks {

	/**
	 * Used only by the system-share option, which appends the dream id and puts the share title
	 * directly in front of the URL.
	 */
	private static final String SHARE_DREAM_URL = "http://api.share.example/home/share/dream?id=";

	// ---------------------------------------------------------------
	// Views
	// ---------------------------------------------------------------
	private TextView titleText;
	/**
	 * The like icon and text are set together in updateLikeState from isPraise.
	 */
	private TextView likeText;
	private ImageView likeIcon;
	/**
	 * The daily and comment lists get their adapters only after the detail response is bound.
	 */
	private ListView dailyListView;
	private ListView commentListView;
	/**
	 * Holds the follower avatar rows; showFollowerAvatars rebuilds it each time.
	 */
	private LinearLayout checkAttentionLayout;
	private TextView attentionText;
	private ImageView attentionIcon;
	private TextView attentionNumText;
	/**
	 * Created on the first detail bind and reused on later binds; released and nulled in
	 * releaseResources.
	 */
	private BannerController dailyPager;

	private ShareDialog shareDialog;
	/**
	 * Shown while the detail and follow-toggle requests run, and handed to the share helper in
	 * onShareClick.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Shows the number of partners, set in onPartnersLoaded.
	 */
	private TextView partnerCountText;

	// ---------------------------------------------------------------
	// Data
	// ---------------------------------------------------------------
	private Friend ownerFriend;
	/**
	 * Holds the clone made from the arguments. Owner id, real name and money are written into it
	 * later, and it is passed on to sub-screens.
	 */
	public Dream dream;
	private int diaryCount;
	private int commentCount;
	/**
	 * praiseCount and commentCount are shown together on one line by updateCommentCountText.
	 */
	private int praiseCount;
	private int followCount;
	/**
	 * Total raised amount. It is parsed from the detail response (0 when empty or unparseable) and
	 * grows through onBonusAdded.
	 */
	private double money;
	/**
	 * Only the value 1 counts as followed or praised; every other value is treated as not.
	 */
	private int isFollow;
	private int isPraise;
	private String dreamName;
	private String introduction;
	private String titlePage;
	/**
	 * Stays null until a non-empty diary list arrives; onItemClick indexes into it by list
	 * position.
	 */
	private List<Daily> dailyList;
	private List<Comment> commentList;
	/**
	 * Null until the follower request succeeds or a follow event arrives. It is passed as is, even
	 * when null, to the follower screen.
	 */
	private List<Friend> followerList;
	private List<Friend> partnerList;
	/**
	 * Taken from the detail response; each entry is stamped with the dream id and name before it
	 * is passed on.
	 */
	private List<ReturnWay> returnWayList;

	// ---------------------------------------------------------------
	// Adapters
	// ---------------------------------------------------------------
	private CommonAdapter<Daily> dailyAdapter;
	private CommonAdapter<Comment> commentAdapter;

	// ---------------------------------------------------------------
	// Tasks
	// ---------------------------------------------------------------
	private HttpTask dreamTask;
	private HttpTask followTask;
	private HttpTask attentionTask;
	private HttpTask partnerTask;

	// ---------------------------------------------------------------
	// Callbacks
	// ---------------------------------------------------------------
	private ObjectListener serialListener;
	private ChangeListener pairListener;
	private IntListener indexListener;
	private ObjectListener serialDataListener;
	private ChangeListener pairDataListener;
	private IntListener queueListener;
	private ChangeListener pairEventListener;
	/**
	 * Created once on the first partner request and reused by later requests.
	 */
	private ResultCallback partnerCallback;
	
	// ---------------------------------------------------------------
	// Other Variables
	// ---------------------------------------------------------------
	private boolean needDismiss = false;

	// ---------------------------------------------------------------
	// Constructors and Factory Methods
	// ---------------------------------------------------------------

	public DreamBagDetailFragment() {
	}

	/**
	 * The arguments must carry a Serializable Dream under the key "dream"; otherwise onRefresh
	 * leaves the screen.
	 */
	public static DreamBagDetailFragment newInstance(Bundle args) {
		DreamBagDetailFragment fragment = new DreamBagDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	// ---------------------------------------------------------------
	// Methods implemented from SubBasicFragment
	// ---------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onLoad runs right after inflation, so all views and dialogs exist before
		// onActivityCreated starts the requests.
		rootView = inflater.inflate(R.layout.dream_bag_detail_fragment,
				container, false);
		onLoad();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Starts the requests once the host activity is ready; onRefresh also needs the arguments
		// and hostActivity.
		onRefresh();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag after dismissing, so only the first resume after a share closes the
		// dialog.
		if (needDismiss) {
			loadingDialog.dismiss();
			needDismiss = false;
		}
	}

	@Override
	public void onLoad() {
		partnerCountText=(TextView)rootView.findViewById(R.id.tv_hhr_num);
		// Must exist before onRelease sets its cancel listener and before any request calls
		// show().
		loadingDialog = new LoadingDialog(hostActivity);
		setupShareDialog();
		rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		dailyListView = (ListView) rootView.findViewById(R.id.lv_daily);
		// Both lists are made non-focusable so they do not take focus away from the surrounding
		// layout.
		dailyListView.setFocusable(false);
		commentListView = (ListView) rootView.findViewById(R.id.lv_comment);
		commentListView.setFocusable(false);
		likeIcon = (ImageView) rootView.findViewById(R.id.iv_like);
		likeText = (TextView) rootView.findViewById(R.id.tv_like);
		checkAttentionLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_check_attention);
		// Click wiring is done here because every view it touches has just been looked up or
		// created above.
		onRelease();
	}

	@Override
	public void onRefresh() {
		// Without a usable Dream no request can be built, because each one needs the dream id; the
		// screen is closed instead.
		if (!loadDreamFromArguments()) {
			onBackPressed();
		} else {
			// Listeners are registered before the requests go out, so events that arrive while
			// loading still reach this screen.
			registerListeners();
			requestDreamDetail();
			requestFollowers();
			requestPartners();
		}
	}

	/**
	 * Returns true only when the key exists and its value is a non-null Dream. In that case the
	 * field is set from clone().
	 */
	private boolean loadDreamFromArguments() {
		if (!arguments.containsKey("dream")) {
			return false;
		} else {
			Serializable obj = arguments.getSerializable("dream");
			if (obj == null) {
				return false;
			} else if (obj instanceof Dream) {
				dream = ((Dream) obj).clone();
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void onRelease() {
		// Every view listed routes to onClick, which tells them apart by view id.
		rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
		rootView.findViewById(R.id.ll_attention).setOnClickListener(this);
		rootView.findViewById(R.id.rl_check_attention).setOnClickListener(this);
		rootView.findViewById(R.id.rl_daily_more).setOnClickListener(this);
		rootView.findViewById(R.id.rl_daily_more_again).setOnClickListener(
				this);
		rootView.findViewById(R.id.ll_support).setOnClickListener(this);
		rootView.findViewById(R.id.sdv_top_bar_surface).setOnClickListener(
				this);
		rootView.findViewById(R.id.tv_top_bar_title).setOnClickListener(this);
		rootView.findViewById(R.id.ll_support).setOnClickListener(this);
		rootView.findViewById(R.id.bt_share).setOnClickListener(this);
		rootView.findViewById(R.id.ll_like).setOnClickListener(this);
		rootView.findViewById(R.id.bt_comment).setOnClickListener(this);
		rootView.findViewById(R.id.rl_comment_more).setOnClickListener(this);
		rootView.findViewById(R.id.rl_comment_more_again).setOnClickListener(
				this);
		rootView.findViewById(R.id.ll_volunteer_group_num).setOnClickListener(
				this);
		rootView.findViewById(R.id.ll_join_num).setOnClickListener(this);
		rootView.findViewById(R.id.bt_support_show).setOnClickListener(this);
		rootView.findViewById(R.id.ll_attention_show).setOnClickListener(this);
		rootView.findViewById(R.id.bt_support).setOnClickListener(this);
		rootView.findViewById(R.id.ll_support).setOnClickListener(this);
		rootView.findViewById(R.id.qyxq).setOnClickListener(this);

		dailyListView.setOnItemClickListener(this);
		// The listener is built around this fragment, and cancelRequests has the cancel-listener
		// argument shape.
		loadingDialog.setOnCancelListener(DreamBagCancelListener.create(this));
	}

	/**
	 * Cancels the detail, follower and follow-toggle tasks when present. The partner task is left
	 * running.
	 */
	void cancelRequests(DialogInterface dialog) {
		if (dreamTask != null)
			dreamTask.cancel();
		if (followTask != null)
			followTask.cancel();
		if (attentionTask != null)
			attentionTask.cancel();
	}

	// ---------------------------------------------------------------
	// Methods implemented from OnClickListener
	// ---------------------------------------------------------------
	@Override
	public void onClick(View v) {
		// A fresh Bundle is made for each click and filled only by the branch taken.
		Bundle data = new Bundle();
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			onBackPressed();
			break;
		case R.id.bt_comment:
		case R.id.rl_comment_more:
		case R.id.rl_comment_more_again:
			// Every branch except back and share asks for a login first and does nothing if
			// ensureLoggedIn returns false.
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				data.putSerializable("dream", dream);
				startSubActivity(38, data);
			}
			break;
		case R.id.bt_share:
			shareDialog.show();
			break;
		case R.id.ll_attention_show:
		case R.id.rl_check_attention:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				data.putSerializable("check_attention_list",
						(Serializable) followerList);
				startSubActivity(24, data);
			}
			break;
		case R.id.ll_attention:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				// Sends the opposite of the current state, for example 1 becomes 0 (unfollow). The
				// isFollow field itself changes only in onFollowChanged.
				toggleFollow(isFollow == 1 ? 0 : 1);
			}
			break;
		case R.id.sdv_top_bar_surface:
		case R.id.tv_top_bar_title:
			// ownerFriend is null until the detail has been bound, so taps on the avatar or title
			// do nothing before that.
			if (OnLineApp.ensureLoggedIn(getActivity()) && ownerFriend != null) {
				data.putSerializable("friend_info", ownerFriend);
				startSubActivity(6, data);
			}
			break;
		case R.id.rl_daily_more:
		case R.id.rl_daily_more_again:
			Log.v("lg", "梦想集市更多日记。。。。");
			// Both "more diaries" rows open the owner's diary list by friend id, and only after
			// the detail has loaded.
			if (OnLineApp.ensureLoggedIn(getActivity()) && ownerFriend != null) {
				data.putInt("friend_id", ownerFriend.getnFriendID());
				startSubActivity(29, data);
			}
			break;
		case R.id.ll_support:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				// Writes the current total into the dream as text before handing it on; for
				// example, money 150.5 becomes "150.5".
				dream.setStrMoney(String.valueOf(money));
				data.putSerializable("dream", dream);
				startSubActivity(70, data);
			}
			break;
		case R.id.bt_support:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				data.putSerializable("dream", dream);
				startSubActivity(69, data);
			}
			break;
		case R.id.ll_like:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				// isPraise 0 opens the option dialog for this dream id; any other value opens the
				// sub-screen with the dream.
				if (isPraise == 0) {
					AccountApi.showSimpleOptionDialog(hostActivity,dream.getnDreamID());
				} else {
					data.putSerializable("dream", dream);
					startSubActivity(39, data);
				}
			}
			break;
		case R.id.bt_support_show:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				// Each return way gets the dream id and name. A null or empty list skips the loop
				// and is still passed along.
				if ((returnWayList != null) && returnWayList.size() > 0) {
					for (ReturnWay rw : returnWayList) {
						rw.setnDreamID(dream.getnDreamID());
						rw.setStrDreamName(dream.getStrDreamName());
					}
				}
				data.putInt("id", dream.getnDreamID());
				data.putSerializable("return_way_list",
						(Serializable) returnWayList);
				startSubActivity(32, data);
			}
			break;
		case R.id.ll_join_num:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				// The two volunteer rows pass different volunteer_type values and id keys to
				// different sub-screens.
				data.putInt("volunteer_type", 1);
				data.putInt("id", dream.getnDreamID());
				startSubActivity(74, data);
			}
			break;
		case R.id.ll_volunteer_group_num:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				data.putInt("volunteer_type", 5236);
				data.putInt("dream_id", dream.getnDreamID());
				startSubActivity(33, data);
			}
			break;

		default:
			break;
		}
	}

	// ---------------------------------------------------------------
	// Methods implemented from OnItemClickListener
	// ---------------------------------------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_daily:
			if (OnLineApp.ensureLoggedIn(getActivity())) {
				// Relies on dailyList having been set by bindDailyList; position indexes the same
				// list the adapter shows.
				Daily daily = dailyList.get(position);
				Bundle data = new Bundle();
				data.putSerializable("dream", dream);
				data.putSerializable("daily", daily);
				data.putInt("daily_type", 654616);
				startSubActivity(25, data);
			}
			break;

		default:
			break;
		}
	}

	// ---------------------------------------------------------------
	// HTTP Requests
	// ---------------------------------------------------------------
	private void requestDreamDetail() {
		// The stored location is sent with the request, and the response's distance is later shown
		// in distanceText.
		String latitude = PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE);
		String longitude = PrefsUtil.getStringByRes(R.string.OnLine_LONGITUDE);
		ResultCallback callback = DreamBagStatusListener.create(this);
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("strLat", latitude);
		params.put("strLng", longitude);
		params.put("nDreamID", String.valueOf(dream.getnDreamID()));
		// Cancelling any earlier detail task keeps at most one tracked detail request per
		// fragment.
		if (dreamTask != null) {
			dreamTask.cancel();
		}
		// Caching is keyed by path plus dream id, so each dream keeps its own cached detail.
		dreamTask = new HttpTask(hostActivity)
		.setRequestType(HttpTask.RequestType.NO_ENCRYPT)
		.setPath("Dream/getdream")
		.setParams(params)
		.setCacheEnabled(true)
		.setCacheKey("Dream/getdream" + String.valueOf(dream.getnDreamID()));
		dreamTask.setListener(callback);
		
		// The dialog is shown before execute and closed in handleDreamResult whatever the flag is.
		loadingDialog.show();
		dreamTask.execute();
	}

	/**
	 * nFlag 1 binds the data and 0 shows the server error; any other flag only closes the loading
	 * dialog.
	 */
	void handleDreamResult(Result result) {
		if (result.getnFlag() == 1) {
			bindDreamData(result.getData());
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
		loadingDialog.dismiss();
	}

	/**
	 * Encrypted, cached per dream id, and runs without the loading dialog.
	 */
	private void requestFollowers() {
		ResultCallback callback = DreamBagDataListener.create(this);
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("nDreamID", String.valueOf(dream.getnDreamID()));
		if (followTask != null) {
			followTask.cancel();
		}
		followTask = new HttpTask(hostActivity)
		.setRequestType(HttpTask.RequestType.ENCRYPT)
		.setPath("Dream/getdreamfollow")
		.setParams(params)
		.setCacheEnabled(true)
		.setCacheKey("Dream/getdreamfollow" + String.valueOf(dream.getnDreamID()));
		followTask.setListener(callback);
		followTask.execute();
	}

	/**
	 * On success, copies the followers and sets each nFriendID from nUserID. That lets
	 * onFollowChanged find the login user by friend id. On failure the previous list stays.
	 */
	void bindFollowerList(Result result) {
		if (result.getnFlag() == 1) {
			followerList = new ArrayList<Friend>();
			followerList.clear();
			followerList.addAll(result.getFollowList());
			for (Friend friend : followerList) {
				friend.setnFriendID(friend.getnUserID());
			}
			showFollowerAvatars(followerList);
		}
	}

	// ---------------------------------------------------------------
	// Handlers for HTTP Results
	// ---------------------------------------------------------------
	private void bindDreamData(Data data) {
		// Views are looked up again on every bind; attentionNumText, attentionText and
		// attentionIcon are kept in fields for onFollowChanged.
		titleText = (TextView) rootView.findViewById(R.id.tv_top_bar_title);
		TextView dateText = (TextView) rootView.findViewById(R.id.db_time);
		TextView distanceText = (TextView) rootView
				.findViewById(R.id.julitx);
		TextView dreamNameText = (TextView) rootView
				.findViewById(R.id.tv_dream_name);
		TextView dreamIntrodeceText = (TextView) rootView
				.findViewById(R.id.tv_dream_introduce);
		TextView volunteerGroupText = (TextView) rootView
				.findViewById(R.id.tv_volunteer_group_num);
		ImageView dreamStatusImage = (ImageView) rootView
				.findViewById(R.id.iv_dream_status);
		attentionNumText = (TextView) rootView
				.findViewById(R.id.tv_attention_num);
		attentionText = (TextView) rootView.findViewById(R.id.tv_attention);
		attentionIcon = (ImageView) rootView.findViewById(R.id.iv_attention);
		SimpleDraweeView avatarImage = (SimpleDraweeView) rootView
				.findViewById(R.id.sdv_top_bar_surface);
		avatarImage.setVisibility(View.VISIBLE);
		// The avatar is loaded here from the thumbnail URL, and loaded again near the end of this
		// method from the raw avatar URL.
		ImageViewUtils.loadImageWithPlaceholder(hostActivity, avatarImage,
				OnLineApp.getThumbnailUrl(data.getStrAvatar()),
				DimensionCache.getDp40(), DimensionCache.getDp40());
		rootView.findViewById(R.id.ll_operation).setVisibility(View.VISIBLE);
		// Copies the owner id and name into dream; updateTitle and onUserInfoChanged read them
		// from there.
		dream.setnUserID(data.getnUserID());
		dream.setStrRealName(data.getStrRealName());
		// Builds the owner as a Friend, which the avatar, title and "more diaries" clicks need.
		ownerFriend = new Friend();
		ownerFriend.setnFriendID(data.getnUserID());
		ownerFriend.setStrRealName(data.getStrRealName());
		ownerFriend.setnGender(data.getnGender());
		ownerFriend.setStrAvatar(data.getStrAvatar());
		//设置企业标示为可见
		rootView.findViewById(R.id.companyimage).setVisibility(data.getnIdentity()==2?View.VISIBLE:View.GONE);
		if(data.getnIdentity()==2){
			//设置名字颜色变蓝，且可点击
			dreamNameText.setTextColor(hostActivity.getResources().getColor(R.color.top_blue));						
			dreamNameText.setOnClickListener(new DreamBagClickListener(this));				
		}
		
		
		diaryCount = data.getnDiaryCount();
		TextView dailyCountText = (TextView) rootView.findViewById(R.id.tv_daily_count);
		// Shows the diary label with the count, for example "<daily label> (7)" when diaryCount is
		// 7.
		String dailyString = String.format("%s (%s)", hostActivity.getString(
				R.string.daily), String.valueOf(diaryCount));
		dailyCountText.setText(dailyString);
		isFollow = data.getnIsFollow();
		attentionIcon.setImageResource(isFollow == 1 ? R.drawable.bottom_follow2
				: R.drawable.bottom_follow);
		attentionText.setText(isFollow == 1 ? R.string.attention_ed : R.string.attention);
		returnWayList = data.getReturnWayList();
		dreamName = data.getStrDreamName();
		titlePage = data.getStrTitlePage();
		praiseCount = data.getnPraiseCount();// 点赞数
		commentCount = data.getnCommentCount();// 评论数
		updateCommentCountText();
		isPraise = data.getnIsPraise();// 是否点赞，1是0否
		followCount = data.getnFollowCount();// 关注数
		int dreamStatusID;
		// Status codes 101, 201 and 301 map to three images; any other code falls back to the
		// first one.
		switch (data.getnDreamStatus()) {
		case 101:
			dreamStatusID = R.drawable.list_status1;
			break;
		case 201:
			dreamStatusID = R.drawable.list_status2;
			break;
		case 301:
			dreamStatusID = R.drawable.list_status3;
			break;
		default:
			dreamStatusID = R.drawable.list_status1;
			break;
		}

		List<Image> bannerList = new ArrayList<Image>();
		if (data.getImageList() != null) {
			bannerList.addAll(data.getImageList());
		}
		// finishNum comes from the first target of type 2 and is 0 if there is none. For example,
		// targets (type 1, finish 4), (type 2, finish 9), (type 2, finish 3) give 9.
		List<Target> targetList = data.getTargetList() != null ? data.getTargetList()
				: new ArrayList<Target>();
		int finishNum = 0;
		for (Target target : targetList) {
			if (target.getnTargetType() == 2) {
				finishNum = target.getnFinishNum();
				break;
			}
		}
		// Reset before parsing, so a failed parse leaves 0; "150.5" gives 150.5 and "abc" gives 0.
		money = 0;// 总共筹款
		if (!TextUtils.isEmpty(data.getStrMoney())) {
			try {
				money = Double.parseDouble(data.getStrMoney());
			} catch (Exception e) {
			}
		}
		String volunteerCount = hostActivity.getResources().getString(
				R.string.detail_volunteer_num, String.valueOf(finishNum));
		String followString = hostActivity.getResources().getString(
				R.string.detail_attention, String.valueOf(followCount));
		// The highlight runs from this index to the end of the text. The follow line leaves its
		// first 2 characters in the default colour, and the volunteer line its first 3.
		int start = 2;
		setHighlightedText(followString, attentionNumText, start);
		start = 3;
		setHighlightedText(volunteerCount, volunteerGroupText, start);
		updateBonusText();
		updateLikeState();

		// With no introduction, the six optional sections are joined, each followed by a newline,
		// and the last newline is dropped. Origin "A" plus risk "B" gives "A\nB\n", then "A\nB".
		// If every section is empty, the result is an empty string.
		if (TextUtils.isEmpty(data.getStrIntroduction())) {
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(data.getStrDreamOrigin())) {
				sb.append(data.getStrDreamOrigin()).append("\n");
			}
			if (!TextUtils.isEmpty(data.getStrDreamWorth())) {
				sb.append(data.getStrDreamWorth()).append("\n");
			}
			if (!TextUtils.isEmpty(data.getStrCosts())) {
				sb.append(data.getStrCosts()).append("\n");
			}
			if (!TextUtils.isEmpty(data.getStrRisk())) {
				sb.append(data.getStrRisk()).append("\n");
			}
			if (!TextUtils.isEmpty(data.getStrTechnology())) {
				sb.append(data.getStrTechnology()).append("\n");
			}
			if (!TextUtils.isEmpty(data.getStrWithdraw())) {
				sb.append(data.getStrWithdraw()).append("\n");
			}
			introduction = sb.toString();
			if (!TextUtils.isEmpty(introduction)) {
				if (introduction.length() >= 1) {
					introduction = introduction.substring(0,
							introduction.length() - 1);
				}
			}
		} else {
			introduction = data.getStrIntroduction();
		}

		// Sets the text only; the click listener for identity 2 was attached above.
		dreamNameText.setText(data.getStrDreamName());
		dreamIntrodeceText.setText(introduction);
		dateText.setText(DateFormatter.formatRelativeToNow(data
				.getnCreateTime()));
		distanceText.setText(DistanceFormatter.formatDistance(hostActivity,
				data.getnDistance()));
		updateTitle();
		ImageViewUtils.loadImageWithPlaceholder(hostActivity, avatarImage,
				data.getStrAvatar(), DimensionCache.getDp40(),
				DimensionCache.getDp40());
		dreamStatusImage.setImageResource(dreamStatusID);

		// Created once; later binds only swap the images.
		if (dailyPager == null) {
			dailyPager = new BannerController(hostActivity, rootView, 5, 3);
		}
		dailyPager.setImages(bannerList);
		// bindDailyList ignores a null or empty list and keeps earlier entries, while
		// bindCommentList always replaces its list.
		bindDailyList(data.getDiaryList());
		bindCommentList(data.getCommentList());
	}

	/**
	 * Shows the locally stored remark for the owner id, or the real name if there is none. When
	 * the real name contains the fixed marker text, a fixed group name is the default instead.
	 * Does nothing before titleText is found in bindDreamData.
	 */
	private void updateTitle() {
		if (titleText != null && dream != null) {
			if (dream.getStrRealName().contains("示例商号")) {
				titleText.setText(PrefsUtil.getRemarkOrDefault(
						dream.getnUserID(), "示例商号集团"));
			} else {
				titleText.setText(PrefsUtil.getRemarkOrDefault(
						dream.getnUserID(), dream.getStrRealName()));
			}
		}
	}

	/**
	 * Icon, text and count line all follow isPraise, and the count line is rewritten through
	 * updateCommentCountText.
	 */
	private void updateLikeState() {
		likeIcon.setImageResource(isPraise == 1 ? R.drawable.bottom_good2
				: R.drawable.bottom_good);
		likeText.setText(isPraise == 1 ? R.string.point_like_ed
				: R.string.point_like);
		// the old value is assigned back, so praiseCount stays unchanged
		praiseCount = isPraise == 1 ? praiseCount++ : praiseCount--;
		updateCommentCountText();
	}

	/**
	 * Formats to two decimals, for example 150.5 gives "150.50", and highlights from index 2.
	 */
	private void updateBonusText() {
		String moneyString = DecimalFormatter.formatNumber(money, "0.00");
		String bonusString = hostActivity.getResources().getString(
				R.string.detail_get_bonus, moneyString);
		int start = 2;
		setHighlightedText(bonusString,
				(TextView) rootView.findViewById(R.id.tv_support), start);
	}

	/**
	 * A null or empty list hides the whole section but leaves the old child views. Otherwise the
	 * rows are rebuilt from at most the first five entries; 8 followers show 5, in list order.
	 */
	private void showFollowerAvatars(List<Friend> friendList) {
		final View allCheckLayout = rootView.findViewById(R.id.ll_all_check);
		if (friendList == null || friendList.size() <= 0) {
			allCheckLayout.setVisibility(View.GONE);
			return;
		}
		checkAttentionLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int size = friendList.size() > 5 ? 5 : friendList.size();
		for (int i = 0; i < size; i++) {
			Friend friend = friendList.get(i);
			View view = LayoutInflater.from(hostActivity).inflate(
					R.layout.item_check_attention, null);
			SimpleDraweeView checkAvatarImage = (SimpleDraweeView) view
					.findViewById(R.id.sdv_check);
			TextView checkNameText = (TextView) view
					.findViewById(R.id.tv_check_name);
			checkNameText.setText(PrefsUtil.getRemarkOrDefault(
					friend.getnUserID(), friend.getStrRealName()));
			// The avatar string is parsed straight into a Uri without the thumbnail conversion
			// used for the owner.
			checkAvatarImage.setImageURI(Uri.parse(friend.getStrAvatar()));
			checkAttentionLayout.addView(view, params);
		}
		allCheckLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Writes both counts on one line, for example "<comment> (3)  <like> (10)" for 3 comments and
	 * 10 praises.
	 */
	private void updateCommentCountText() {
		String commentString = String.format("%s (%s)  %s (%s)",
				hostActivity.getString(R.string.comment),
				String.valueOf(commentCount),
				hostActivity.getString(R.string.like),
				String.valueOf(praiseCount));
		((TextView) rootView.findViewById(R.id.tv_count))
				.setText(commentString);
	}

	/**
	 * A new list is made on every bind and the adapter is rebuilt on it. A null input gives an
	 * empty list, which hides the comment section.
	 */
	private void bindCommentList(List<Comment> commentList) {
		this.commentList = new ArrayList<Comment>();
		this.commentList.clear();
		if (commentList != null) {
			this.commentList.addAll(commentList);
		}
		commentAdapter = DailyViewHelper.newCommentAdapter(this, this.commentList);
		commentListView.setAdapter(commentAdapter);
		rootView.findViewById(R.id.ll_all_comment).setVisibility(this.commentList.size()>0?View.VISIBLE:View.GONE);
	}

	/**
	 * Needs bindCommentList to have run, so commentList and commentAdapter exist. The new comment
	 * goes to the top, and the count rises by one.
	 */
	private void prependComment(Comment comment) {
		if (comment == null)
			return;

		commentList.add(0, comment);
		commentAdapter.notifyDataSetChanged();
		rootView.findViewById(R.id.ll_all_comment).setVisibility(commentList.size()>0?View.VISIBLE:View.GONE);
		commentCount++;
		updateCommentCountText();
	}

	/**
	 * Null or empty input returns early, which leaves dailyList, the adapter and the section
	 * visibility as they were.
	 */
	private void bindDailyList(List<Daily> dailyList1) {
		if (dailyList1 == null || dailyList1.size() <= 0) {
			return;
		}
		dailyList = new ArrayList<Daily>();
		dailyList.clear();
		dailyList.addAll(dailyList1);
		dailyAdapter = DailyViewHelper.newDailyAdapter(this, dreamName, dailyList, false, true);
		dailyListView.setAdapter(dailyAdapter);
		rootView.findViewById(R.id.ll_all_daily).setVisibility(dailyList.size()>0?View.VISIBLE:View.GONE);
	}

	/**
	 * 设置文本颜色
	 */
	private void setHighlightedText(String text, TextView textView, int start) {
		ForegroundColorSpan highlightSpan = new ForegroundColorSpan(
				hostActivity.getResources().getColor(R.color.bg_bag_red));
		SpannableStringBuilder highlightSpanText = new SpannableStringBuilder(
				text);
		highlightSpanText.clearSpans();
		highlightSpanText.setSpan(highlightSpan, start, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(highlightSpanText);
	}

	// ---------------------------------------------------------------
	// Follow and Share Methods
	// ---------------------------------------------------------------

	private void toggleFollow(int isFollow) {
		ResultCallback callback = DreamBagIndexedResultListener.create(this,
				isFollow);
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("nDreamID", String.valueOf(dream.getnDreamID()));
		if (attentionTask != null) {
			attentionTask.cancel();
		}
		attentionTask = new HttpTask(hostActivity)
				.setParams(params)
				.setRequestType(HttpTask.RequestType.ENCRYPT)
				.setPath(
						isFollow == 1 ? "Dream/followdream"
								: "Dream/unfollowdream");
		attentionTask.setListener(callback);
		attentionTask.execute();
		loadingDialog.show();
	}

	/**
	 * On success the dream and new state are announced through SerialRegistry. The icon, text and
	 * count on this screen are not changed here.
	 */
	void onFollowResult(int isFollow, Result result) {
		loadingDialog.dismiss();
		if (result.getnFlag() == 1) {
			ToastUtils.showShortToast(isFollow == 1 ? R.string.success_attention_dream : R.string.success_no_attention_dream);
			SerialRegistry.getInstance().notifyEvent(dream, isFollow);
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
	}

	/**
	 * The dialog's option clicks go through the listener created here for this fragment.
	 */
	private void setupShareDialog() {
		View.OnClickListener shareListener = DreamBagViewClickListener.create(this);
		shareDialog = new ShareDialog(hostActivity);
		shareDialog.setClickListener(shareListener);
	}

	/**
	 * needDismiss is set before the share dialog closes, so returning from the share app dismisses
	 * the loading dialog. QQ and Weibo also pass the cover image path; the system share sends the
	 * title, URL and dream id as one string.
	 */
	void onShareClick(View v) {
		String title = "分享一个项目\n《" + dreamName + "》";
		String text = "\n项目介绍：" + introduction;
		needDismiss=true;
		shareDialog.dismiss();
		switch (v.getId()) {
		case R.id.tv_wxcircle:
			ShareHelper.getInstance2(getActivity(), dream.getnDreamID()).setContent(title)
					.setShareType(ShareHelper.TYPE_WECHAT_TIMELINE)
					.share2(loadingDialog);
			break;
		case R.id.tv_wxfriend:
			ShareHelper.getInstance2(getActivity(), dream.getnDreamID()).setContent(title)
					.setShareType(ShareHelper.TYPE_WECHAT_FRIEND)
					.share2(loadingDialog);
			break;
		case R.id.tv_qq:
			ShareHelper.getInstance2(getActivity(), dream.getnDreamID()).setContent(title)
					.setShareType(ShareHelper.TYPE_QQ)
					.setImagePath(titlePage).share2(loadingDialog);
			break;
		case R.id.tv_weibo:
			ShareHelper.getInstance2(getActivity(), dream.getnDreamID()).setContent(title).setTitle(dreamName)
					.setImagePath(titlePage)
					.setShareType(ShareHelper.TYPE_WEIBO)
					.share2(loadingDialog);
			break;
		case R.id.tv_more:
			ShareHelper.shareSystem(hostActivity, title + SHARE_DREAM_URL
					+ String.valueOf(dream.getnDreamID()));
			break;
		default:
			break;
		}
	}

	// ---------------------------------------------------------------
	// 梦想集市事件监听
	// ---------------------------------------------------------------

	private void registerListeners() {
		serialListener = DreamBagSerializableCallback.create(this);
		pairListener = DreamBagPairForwarder.create(this);
		indexListener = DreamBagIntForwarder.create(this);
		serialDataListener = DreamBagSerializableListener.create(this);
		pairDataListener = DreamBagIntPairCallback.create(this);
		queueListener = DreamBagIntCallback.create(this);
		pairEventListener = DreamBagRangeCallback.create(this);
		PairEventRegistry.getInstance().addListener(pairEventListener);
		SerialRegistry.getInstance().addListener(serialListener);
		PairRegistry.getInstance().addListener(pairListener);
		IndexRegistry.getInstance().addListener(indexListener);
		SerialDataRegistry.getInstance().addListener(serialDataListener);
		PairDataRegistry.getInstance().addListener(pairDataListener);
		QueueRegistry.getInstance().addListener(queueListener);
	}

	/**
	 * Ignores null, non-Dream or other-dream events. Unfollow lowers the count and removes the
	 * first follower whose friend id is the login user; breaking right after remove avoids
	 * iterating a changed list. Follow raises the count and puts the current user first. The count
	 * is clamped at 0, so 0 followed by an unfollow gives -1, then 0.
	 */
	void onFollowChanged(Serializable obj, int isFollow) {
		if (obj == null) {
			return;
		}
		if (!(obj instanceof Dream)) {
			return;
		}
		Dream dream = (Dream) obj;
		if (dream.getnDreamID() != this.dream.getnDreamID()) {
			return;
		}
		if (followerList == null) {
			followerList = new ArrayList<Friend>();
		}
		if (isFollow != 1) {
			followCount--;
			int userId = OnLineApp.getLoginUserId();
			for (Friend friend : followerList) {
				if (friend.getnFriendID() == userId) {
					followerList.remove(friend);
					break;
				}
			}
		} else {
			followCount++;
			followerList.add(0, OnLineApp.getCurrentFriend());
		}
		this.isFollow = isFollow;
		followCount = followCount < 0 ? 0 : followCount;
		attentionIcon.setImageResource(this.isFollow == 1 ? R.drawable.bottom_follow2
				: R.drawable.bottom_follow);
		attentionText
				.setText(this.isFollow == 1 ? R.string.attention_ed : R.string.attention);
		String followString = hostActivity.getString(R.string.detail_attention,
				String.valueOf(followCount));
		setHighlightedText(followString, attentionNumText, 2);
		showFollowerAvatars(followerList);
	}

	/**
	 * Passes the diary id, praise state, list and adapter to ListUpdater, which updates the shown
	 * diary.
	 */
	final void updatePraise(int dailyId, int nIsPraise) {
		ListUpdater.updatePraise(dailyId, nIsPraise, dailyList, dailyAdapter);
	}

	/**
	 * Same delegation as updatePraise, for a diary's comment count.
	 */
	final void incrementCommentCount(int dailyId) {
		ListUpdater.incrementCommentCount(dailyId, dailyList, dailyAdapter);
	}

	/**
	 * Acts only for this dream and only when the object is a Comment; anything else is dropped.
	 */
	void onCommentAdded(Serializable obj, int dreamId) {
		if (dreamId != dream.getnDreamID() || obj == null)
			return;

		Comment comment = null;
		if (obj instanceof Comment) {
			comment = (Comment) obj;
		}
		if (comment != null) {
			prependComment(comment);
		}
	}

	/**
	 * Only likes (1) are handled, and unlike events are ignored; for example, praiseCount 10
	 * becomes 11 before updateLikeState redraws.
	 */
	void onLikeChanged(int dreamId, int nIsPraise) {
		if (dreamId != dream.getnDreamID()) {
			return;
		}
		if (nIsPraise == 1) {
			isPraise = 1;
			praiseCount++;
			updateLikeState();
		}
	}

	/**
	 * Redraws the title if the owner changed, notifies the comment adapter once if any comment is
	 * by that user, and rebuilds the avatars once if any follower has that user id.
	 */
	void onUserInfoChanged(int userId) {
		if (dream != null && userId == dream.getnUserID()) {
			updateTitle();
		}
		if (commentList != null && commentAdapter != null) {
			for (Comment comment : commentList) {
				if (comment.getnUserID() == userId) {
					commentAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
		if (followerList != null) {
			for (Friend friend : followerList) {
				if (friend.getnUserID() == userId) {
					showFollowerAvatars(followerList);
					break;
				}
			}
		}
	}

	/**
	 * Adds the integer amount to the total; for example, 150.5 plus 20 shows as "170.50".
	 */
	void onBonusAdded(int dreamId, int nMoney) {
		if (dreamId != dream.getnDreamID())
			return;
		money += (double) nMoney;
		updateBonusText();
	}

	/**
	 * Opens SubActivity with fragment id 19 and the dream, which loadDreamFromArguments later
	 * reads under "dream".
	 */
	public static void start(Context context, Dream dream) {
		Bundle data = new Bundle();
		data.putInt("FragmentID", 19);
		data.putSerializable("dream", dream);
		Intent intent = new Intent(context, SubActivity.class);
		intent.putExtras(data);
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------
	// 合伙人
	// ---------------------------------------------------------------
	private void requestPartners() {
		// A new list is made before each request, so onPartnersLoaded fills the list that belongs
		// to this round.
		partnerList=new ArrayList<Friend>();
		if(partnerCallback==null)
			partnerCallback=DreamBagResultListener.create(this);
		if (partnerTask != null) {
			partnerTask.cancel();
		}
		TreeMap<String, String> params=new TreeMap<String, String>();
		params.put("nDreamID", String.valueOf(dream.getnDreamID()));
		// Encrypted, not cached, and runs without the loading dialog.
		partnerTask=new HttpTask(hostActivity)
						.setParams(params)
						.setPath("Dream/getpartnerlist")
						.setRequestType(HttpTask.RequestType.ENCRYPT);						
		partnerTask.setListener(partnerCallback);
		partnerTask.execute();
		
	}
	/**
	 * Flag 1 with a list replaces the partners and shows their count. Flag 1 with a null list
	 * changes nothing. Flag 0 shows the error.
	 */
	void onPartnersLoaded(Result result) {
		if(result.getnFlag()==1&&result.getPartnerList()!=null){
			partnerList.clear();
			partnerList.addAll(result.getPartnerList());
			partnerCountText.setText(String.valueOf(partnerList.size()));
		}else if(result.getnFlag()==0){
			ToastUtils.showShortToast(result.getStrError());
		}
	}

	// ---------------------------------------------------------------
	// Event Handlers
	// ---------------------------------------------------------------
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void releaseResources() {
		// The pager is released before the reference is dropped, so a later bind would create a
		// fresh one.
		if (dailyPager != null) {
			dailyPager.release();
		}
		dailyPager = null;
		// Removes the same seven instances that registerListeners added.
		PairEventRegistry.getInstance().removeListener(pairEventListener);
		SerialRegistry.getInstance().removeListener(serialListener);
		PairRegistry.getInstance().removeListener(pairListener);
		IndexRegistry.getInstance().removeListener(indexListener);
		SerialDataRegistry.getInstance().removeListener(serialDataListener);
		PairDataRegistry.getInstance().removeListener(pairDataListener);
		QueueRegistry.getInstance().removeListener(queueListener);
		pairEventListener = null;
		queueListener = null;
		serialListener = null;
		pairListener = null;
		indexListener = null;
		serialDataListener = null;
		pairDataListener = null;
		
		// Cancels the detail, follower and follow-toggle tasks; the partner task and its callback
		// are not touched here.
		if (dreamTask != null) {
			dreamTask.cancel();
		}
		if (followTask != null) {
			followTask.cancel();
		}
		if (attentionTask != null) {
			attentionTask.cancel();
		}
		followTask = null;
		attentionTask = null;
		dreamTask = null;
		titleText = null;
		loadingDialog = null;
		shareDialog = null;
		attentionText = null;
		attentionIcon = null;
		dailyListView = null;
		checkAttentionLayout = null;
		// After this, dream is null, so any handler that reads dream's id must not run again.
		dream = null;
		ownerFriend = null;
		dailyList = null;
		followerList = null;
		returnWayList = null;
		dailyAdapter = null;
		dreamName = null;
		introduction = null;
		titlePage = null;
		commentAdapter = null;
		commentList = null;
		commentListView = null;
		likeText = null;
		likeIcon = null;
	}

}
