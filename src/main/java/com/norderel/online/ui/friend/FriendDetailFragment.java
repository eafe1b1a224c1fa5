/*
 * Shows another user's profile page: avatar, names, gender, points, note, counts, four dream grids
 * and recent diaries, plus a contact button that chats, accepts a friend request or opens an
 * add-friend page depending on friendship status. onCreateView runs onLoad to find views and wire
 * listeners, and onActivityCreated runs onRefresh, which reads the arguments, registers event
 * listeners, builds the lists and adapters and fires the profile request. The response comes back
 * through applyFriendData, which fills the views and refreshes each dream grid. Scrolling drives
 * finishIfNeeded, which shrinks the avatar, fades icons and swaps the header. releaseResources
 * unregisters listeners, cancels the request and clears references.
 */
package com.norderel.online.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Data;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.model.UIConversion;
import com.norderel.online.model.User;
import com.norderel.online.model.VerifyMessage;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.VerifyActions;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.SerialEventRegistry;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.photoview.show.PhotoViewActivity;
import com.norderel.online.view.scrollbylistener.ScrollListener;
import com.norderel.online.view.scrollbylistener.ScrollListenerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 功能描述：朋友详情页
 */
public class FriendDetailFragment extends SubBasicFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,LifecycleCallbacks,ScrollListener{

	/**
	 * Scroll thresholds and avatar sizes in pixels, filled by loadDimensions from dp values.
	 * finishIfNeeded compares the scroll offset against fadeStartPx, fadeEndPx and
	 * topBarThresholdPx, and uses avatarLargePx as the unscrolled avatar size.
	 */
	private int fadeStartPx;
	private int fadeEndPx;
	private int topBarThresholdPx;
    /**
     * Full-size avatar edge; also the starting point of the scroll shrink, where the avatar side
     * becomes avatarLargePx minus the scroll offset.
     */
    private int avatarLargePx;
    /**
     * Edge size requested for the small top-bar avatar image.
     */
    private int avatarSmallPx;

    /**
     * 朋友动态和圈子数量
     */
    private TextView dailyCountView;
    private TextView circleCountView;

    /**
     * 朋友梦想、关注梦想、支持梦想、参与梦想网格
     */
    private GridView heDreamGrid;
    private GridView heAttentionDreamGrid;
    private GridView heSupportDreamGrid;
    private GridView heParticipateDreamGrid;

    /**
     * Each layout wraps one grid and is hidden by fillDreamSection when its list is empty.
     */
    private LinearLayout heDreamLayout;             //他的梦想网格布局
    private LinearLayout heAttentionDreamLayout;    //他关注的梦想网格布局
    private LinearLayout heSupportDreamLayout;      //他支持的梦想网格布局
    private LinearLayout heParticipateDreamLayout;  //他参与的梦想网格布局

    /**
     * Each section header becomes clickable only when its full list holds four or more dreams, and
     * then opens the complete list.
     */
    private RelativeLayout heDreamSection;          //他的梦想块
    private RelativeLayout heAttentionDreamSection; //他关注的梦想块
    private RelativeLayout heSupportDreamSection;   //他支持的梦想块
    private RelativeLayout heParticipateDreamSection; //他参与的梦想块

    private LinearLayout dailySection;   //他的动态块
    private LinearLayout circleSection;  //圈子块

    /**
     * Reports scroll offsets to onScrollChanged, which forwards only the vertical offset.
     */
    private ScrollListenerView scrollView; //滚动视图

    //供外部监听器类调用
    static void dispatchFriendData(FriendDetailFragment fragment, Data data) {
        // Static bridge so listener and callback classes can reach the private applyFriendData; it
        // must only be used after onRefresh has created the lists, because applyFriendData clears
        // and refills them.
        fragment.applyFriendData(data);
    }

    //供外部监听器类调用
    static void dispatchFollowCount(FriendDetailFragment fragment, List<Dream> dreamList, int dreamId, int type) {
        // Static bridge into the private updateFollowCount for listener classes; the caller picks
        // which dream list to search.
        fragment.updateFollowCount(dreamList, dreamId, type);
    }

    /**
     * Arguments are read later by parseArguments, so the bundle needs either a Friend under
     * "friend_info" or an int under "friend_id", or the page closes itself.
     */
    public static FriendDetailFragment newInstance(Bundle bundle){
        FriendDetailFragment fragment = new FriendDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

	/**
	 * Inflates the layout and immediately runs onLoad, so every view field is set before
	 * onActivityCreated starts using them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.other_user_info_fragment, container, false);
		onLoad();
		return rootView;
	}
	
	/**
	 * onRefresh runs before the superclass call; by then onCreateView has already set every view
	 * field it touches.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		onRefresh();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Finds and prepares all views, then wires their listeners through onRelease; it reads no
	 * arguments and requests nothing.
	 */
	@Override
	public void onLoad() {

        // Must run first so the pixel sizes exist before any image load or scroll callback uses
        // them.
        loadDimensions();
        // Created here because onRelease below attaches a cancel listener to it and
        // requestFriendInfo shows it.
        loadingDialog = new LoadingDialog(hostActivity);
        //顶部条
        backView = rootView.findViewById(R.id.iv_top_bar_back);
        backView.setVisibility(View.VISIBLE);
        topBarRightView = rootView.findViewById(R.id.bt_top_bar_right);
        //备注
        remarkView = (TextView)rootView.findViewById(R.id.tv_remark_detail);
        //滚动视图
        scrollView = (ScrollListenerView)rootView.findViewById(R.id.slv);
        //对方头像
        avatarView = (SimpleDraweeView)rootView.findViewById(R.id.sdv_surface_user_info);
        //联系按键
        contactButton = (Button)rootView.findViewById(R.id.bt_contact);
        //积分控件
        integralView = (TextView)rootView.findViewById(R.id.tv_integral);
        //侧边昵称、性别控件
        rightUserNameView = (TextView)rootView.findViewById(R.id.tv_right_user_name);
        rightGenderView = (ImageView)rootView.findViewById(R.id.iv_right_gender);
        //中间昵称、性别控件
        userNameView = (TextView)rootView.findViewById(R.id.tv_user_name);
        genderView = (ImageView)rootView.findViewById(R.id.iv_gender);
        //顶栏标题
        topBarTitleView = (TextView)rootView.findViewById(R.id.tv_top_bar_title);
        topBarTitleView.setVisibility(View.VISIBLE);
        //顶栏头像
        topBarAvatarView = (SimpleDraweeView)rootView.findViewById(R.id.sdv_top_bar_surface);
        topBarAvatarView.setVisibility(View.VISIBLE);
        //背景视图
        backgroundView = rootView.findViewById(R.id.v_background);
        //顶栏信息部分
        topInfoLayout = rootView.findViewById(R.id.ll_top_info);
        // The compact header starts hidden, matching an unscrolled page; finishIfNeeded shows it
        // once the offset passes topBarThresholdPx.
        topInfoLayout.setVisibility(View.GONE);
        //中间部分基础信息控件
        middleBaseInfoLayout = rootView.findViewById(R.id.ll_middle_base_info);
        //侧边部分基础信息控件
        rightBaseInfoLayout = rootView.findViewById(R.id.rl_right_base_info);
        //顶栏性别图标
        topBarGenderView = (ImageView)rootView.findViewById(R.id.iv_top_bar_gender);
        //编辑资料
        editUserInfoView = (ImageView)rootView.findViewById(R.id.iv_edit_user_info);
        //二维码
        qrCodeView = (ImageView)rootView.findViewById(R.id.iv_my_qr_code);
        //梦想数量
        dreamCountView = (TextView)rootView.findViewById(R.id.tv_dream);
        //朋友动态数量
        dailyCountView = (TextView)rootView.findViewById(R.id.tv_daily);
        //朋友圈子数量
        circleCountView = (TextView)rootView.findViewById(R.id.tv_circle);
        //他的梦想网格
        heDreamGrid = (GridView)rootView.findViewById(R.id.gv_he_dream);
        //他关注的梦想网格
        heAttentionDreamGrid = (GridView)rootView.findViewById(R.id.gv_he_attention_dream);
        //他支持的梦想网格
        heSupportDreamGrid = (GridView)rootView.findViewById(R.id.gv_he_support_dream);
        //他参与的梦想网格
        heParticipateDreamGrid = (GridView)rootView.findViewById(R.id.gv_he_participate_dream);
        
        //设置网格聚焦状态
        heDreamGrid.setFocusable(false);
        heAttentionDreamGrid.setFocusable(false);
        heSupportDreamGrid.setFocusable(false);
        heParticipateDreamGrid.setFocusable(false);
        //他的梦想布局
        heDreamLayout = (LinearLayout)rootView.findViewById(R.id.ll_he_dream);
        //他关注的梦想布局
        heAttentionDreamLayout = (LinearLayout)rootView.findViewById(R.id.ll_he_attention_dream);
        //他支持的梦想布局
        heSupportDreamLayout = (LinearLayout)rootView.findViewById(R.id.ll_he_support_dream);
        //他参与的梦想布局
        heParticipateDreamLayout = (LinearLayout)rootView.findViewById(R.id.ll_he_participate_dream);
        //他的梦想块
        heDreamSection = (RelativeLayout)rootView.findViewById(R.id.rl_he_dream);
        //他关注的梦想块
        heAttentionDreamSection = (RelativeLayout)rootView.findViewById(R.id.rl_he_attention_dream);
        //他支持的梦想块
        heSupportDreamSection = (RelativeLayout)rootView.findViewById(R.id.rl_he_support_dream);
        //他参与的梦想块
        heParticipateDreamSection = (RelativeLayout)rootView.findViewById(R.id.rl_he_participate_dream);

        //动态块
        dailySection = (LinearLayout)rootView.findViewById(R.id.ll_daily);
        //圈子块
        circleSection = (LinearLayout)rootView.findViewById(R.id.ll_circle);
        //签名
        explainView = (TextView)rootView.findViewById(R.id.tv_explain_detail);

        //设置顶栏背景
        setTopBarBackground(0);
        // Despite its name, this call attaches the click, item-click, cancel and scroll listeners;
        // every view it uses was found above.
        onRelease();
	}

	@Override
	public void onRefresh() {
        // Without a friend or a friend id there is nothing to show, so the page closes before any
        // listener is registered or any list is built.
        if(parseArguments() == false){
            onBackPressed();
            return;
        }
        // Listeners registered here are removed in releaseResources.
        registerEventListeners();
        //填充朋友信息
        refreshFriendInfo();
        //初始化朋友梦想
        heDreams = new ArrayList<>();
        // Display lists hold at most four dreams each and back the adapters; the heAll lists below
        // keep the full lists for the "see all" page.
        heAttentionDreams = new ArrayList<>();
        heSupportDreams = new ArrayList<>();
        heParticipateDreams = new ArrayList<>();
        //初始化朋友梦想缓存
        heAllDreams = new ArrayList<>();
        heAllAttentionDreams = new ArrayList<>();
        heAllSupportDreams = new ArrayList<>();
        heAllParticipateDreams = new ArrayList<>();
        //初始化朋友动态
        diaries = new ArrayList<>();
        //初始化朋友信息适配器
        dreamAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity, heDreams);
        // Each adapter wraps its display list directly, so fillDreamSection must clear and refill
        // that same list object rather than swap in a new one.
        attentionAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity, heAttentionDreams);
        supportAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity, heSupportDreams);
        participateAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity, heParticipateDreams);
        
        // Adapters are attached before the request so the grids start empty and refresh in place
        // once data arrives.
        heDreamGrid.setAdapter(dreamAdapter);
        heAttentionDreamGrid.setAdapter(attentionAdapter);
        heSupportDreamGrid.setAdapter(supportAdapter);
        heParticipateDreamGrid.setAdapter(participateAdapter);
        //请求朋友信息
        requestFriendInfo();
	}

	/**
	 * Returns true once a friend id is known. A Serializable under "friend_info" that is a Friend
	 * wins and also supplies the Friend object; otherwise an int under "friend_id" is used and
	 * friend stays null until the response fills it. The "is_chatting" flag is read in either
	 * case, and an arguments bundle with neither key returns false.
	 */
	private boolean parseArguments(){

        if(arguments == null) return false;
        //是否从聊天界面进入的标识
        if(arguments.containsKey("is_chatting")){
            isChatting = arguments.getBoolean("is_chatting");
        }
        //依次尝试读取朋友信息
        if(arguments.containsKey("friend_info")) {
            Serializable serializable = arguments.getSerializable("friend_info");
            // A value of another type under this key falls through to the "friend_id" check
            // instead of failing.
            if(serializable instanceof Friend){
                friend = (Friend)serializable;
                friendId = friend.getnFriendID();
                return true;
            }
        }
        if(arguments.containsKey("friend_id")){
            friendId =  arguments.getInt("friend_id");
            return true;
        }
        return false;
    }

	/**
	 * Connects every clickable view, the four grids, the loading dialog's cancel and the scroll
	 * view to this fragment or its helper listeners.
	 */
	@Override
	public void onRelease() {
        // The back arrow is looked up again by id here; it is the same view stored in backView.
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.rl_remark).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        heDreamGrid.setOnItemClickListener(this);
        heAttentionDreamGrid.setOnItemClickListener(this);
        heSupportDreamGrid.setOnItemClickListener(this);
        heParticipateDreamGrid.setOnItemClickListener(this);

        heDreamSection.setOnClickListener(this);
        heAttentionDreamSection.setOnClickListener(this);
        heSupportDreamSection.setOnClickListener(this);
        heParticipateDreamSection.setOnClickListener(this);
        dailySection.setOnClickListener(this);
        circleSection.setOnClickListener(this);
        editUserInfoView.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        // Canceling the loading dialog is handled by a separate listener class that holds this
        // fragment.
        loadingDialog.setOnCancelListener(new FriendDetailCancelListener(this));
        scrollView.setScrollListener(this);
    }

	@Override
	public void onClick(View v) {
		// One bundle is shared by every branch, though the diary branch replaces it with a new
		// one.
		Bundle bundle = new Bundle();
		// Dispatches on the clicked view id; each dream section passes its full cached list, not
		// the four-item display list.
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
            //点击后退
            onBackPressed();
            break;
		// Opens the edit page only after the profile response has stored friendData.
		case R.id.iv_edit_user_info:
            //顶栏编辑资料
            if(friendData != null) {
                bundle.putSerializable("friend_base_info", friendData);
                startSubActivity(30, bundle);
            }
            break;
		case R.id.iv_my_qr_code:
            //顶栏二维码
            bundle.putSerializable("friend_info",friend);
            startSubActivity(22, bundle);
            break;
		case R.id.sdv_surface_user_info:
            //点击对方头像查看大图
            PhotoViewActivity.start(hostActivity, new String[] { friend.getStrAvatar() }, 0);
            break;
		case R.id.bt_contact:
            //底栏联系
            contactFriend();
            break;
		case R.id.ll_daily:
            //朋友动态
            if(diaries == null || diaries.size() <= 0) return;
            // Reached only when at least one diary was loaded; the friend id comes from the Friend
            // object, not from friendId.
            bundle = new Bundle();
            bundle.putInt("friend_id", friend.getnFriendID());
            startSubActivity(29, bundle);
            break;
		case R.id.ll_circle:
            //圈子
            bundle.putSerializable("friend_id", friendId);
            // friendId is an int, so putSerializable stores it boxed.
            startSubActivity(28, bundle);
            break;
		case R.id.rl_remark:
            //备注信息
            bundle.putSerializable("friend_info", friend);
            startSubActivity(41, bundle);
            break;
		case R.id.rl_he_dream:
            // The section is only clickable once its list reached four items, as set in
            // fillDreamSection.
            openDreamList(R.string.friend_he_dream, heAllDreams);
            break;
		case R.id.rl_he_support_dream:
            openDreamList(R.string.friend_he_support_dream, heAllSupportDreams);
            break;
		case R.id.rl_he_participate_dream:
            openDreamList(R.string.friend_he_participate_dream, heAllParticipateDreams);
            break;
		case R.id.rl_he_attention_dream:
            openDreamList(R.string.friend_he_attention_dream, heAllAttentionDreams);
            break;
		}	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index the display lists, which are the adapters' data, so a tapped cell maps
		// to the same dream shown in it.
		Bundle bundle = new Bundle();
		// Every grid opens sub-page 19 with the tapped dream; only the source list differs.
		switch (parent.getId()){
            case R.id.gv_he_dream:
                //他的梦想
                bundle.putSerializable("dream",heDreams.get(position));
                startSubActivity(19, bundle);
                break;
            case R.id.gv_he_support_dream:
                //他支持的梦想
                bundle.putSerializable("dream",heSupportDreams.get(position));
                startSubActivity(19, bundle);
                break;
            case R.id.gv_he_participate_dream:
                //他参与的梦想
                bundle.putSerializable("dream",heParticipateDreams.get(position));
                startSubActivity(19, bundle);
                break;
            case R.id.gv_he_attention_dream:
                //他关注的梦想
                bundle.putSerializable("dream",heAttentionDreams.get(position));
                startSubActivity(19, bundle);
                break;
		}		
	}

	@Override
	public void onScrollChanged(ScrollListenerView scrollView, int x, int y, int oldx, int oldy) {
		// Horizontal offsets are ignored; only the vertical offset drives the header animation.
		finishIfNeeded(y);
	}

    //加载控件尺寸
    private void loadDimensions() {

        // Converted with the host activity's resources, so the pixel values depend on screen
        // density.
        avatarLargePx = ImageViewUtils.dpToPx(77.5f, hostActivity.getResources());
        avatarSmallPx = ImageViewUtils.dpToPx(40, hostActivity.getResources());
        fadeStartPx = ImageViewUtils.dpToPx(2.5f, hostActivity.getResources());
        fadeEndPx = ImageViewUtils.dpToPx(37.5f, hostActivity.getResources());
        topBarThresholdPx = ImageViewUtils.dpToPx(54, hostActivity.getResources());
    }
    /**联系朋友或加好友*/
    private void contactFriend() {
        //可以聊天了
        if (friend.getnFriendStatus() == 1){
            // When the page was opened from a chat, going back returns to that chat instead of
            // starting a second one.
            if (!isChatting){
                // The chat target is built from the friend's id and real name only.
                UIConversion converse = new UIConversion();
                User user = new User();
                user.setStrRealName(friend.getStrRealName());
                user.setnUserID(friend.getnFriendID());
                converse.setUser(user);
                new RongImManager(hostActivity).startChat(converse);
            }else{
                onBackPressed();
            }
        }else if (friend.getnFriendStatus() == 3) {
            //申请确认好友
            VerifyMessage message = new VerifyMessage();
            message.setnFriendID(friend.getnFriendID());
            //同意加好友
            AccountApi.verifyAddRequest(hostActivity, message, VerifyActions.VerifyAction.ACCEPT);
        }else{
            // An empty stored real name for the logged-in user blocks the request and shows a
            // toast asking to edit the profile.
            if(TextUtils.isEmpty(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME))){
                ToastUtils.showShortToast(R.string.please_edit_info);
                return ;
            }else{
                Bundle bundle= new Bundle();
                bundle.putSerializable("friend_info", friend);
                startSubActivity(4,bundle);
            }
        }
    }
    /**
     * 填充朋友信息
     */
    final void refreshFriendInfo(){
        if (friend != null){
            // With status 0 the button text and remark row keep their previous state; gender,
            // names and avatars are still updated below.
            if (friend.getnFriendStatus() != 0){
                // The contact button is hidden when the profile belongs to the logged-in user.
                contactButton.setVisibility(friend.getnFriendID() == OnLineApp.getLoginUserId()||friend.getnFriendStatus() == 0 ? View.GONE : View.VISIBLE);
                // The remark row shows only for a confirmed friend (status 1) who is not the
                // logged-in user.
                rootView.findViewById(R.id.ll_remark).setVisibility(
                        friend.getnFriendID() == OnLineApp.getLoginUserId() ? View.GONE : (friend.getnFriendStatus() == 1 ? View.VISIBLE : View.GONE));
                // Button label by status: 1 is chat, 2 and 4 are add, 3 is accept request, and any
                // other non-zero value falls back to chat.
                int resID;
                switch (friend.getnFriendStatus()){
                    case 1:
                        resID = R.string.friend_chat;
                        break;
                    case 2:
                    case 4:
                        resID = R.string.friend_add;
                        break;
                    case 3:
                        resID = R.string.friend_pass_request;
                        break;
                    default:
                        resID = R.string.friend_chat;
                }
                contactButton.setText(resID);
            }
            // The same gender icon is applied to the centre, side and top-bar positions.
            setGenderIcon(genderView,friend.getnGender());
            setGenderIcon(rightGenderView,friend.getnGender());
            setGenderIcon(topBarGenderView,friend.getnGender());
            // The remark is read from local preferences keyed by the friend id, not from the
            // server response.
            remarkView.setText(PrefsUtil.getRemark(friend.getnFriendID()));
            userNameView.setText(friend.getStrRealName());
            rightUserNameView.setText(friend.getStrRealName());
            topBarTitleView.setText(friend.getStrRealName());
            // The large avatar loads at avatarLargePx and the top-bar copy at avatarSmallPx, both
            // from the same URL.
            ImageViewUtils.loadImageWithPlaceholder(hostActivity, avatarView, friend.getStrAvatar(), avatarLargePx, avatarLargePx);
            ImageViewUtils.loadImageWithPlaceholder(hostActivity, topBarAvatarView, friend.getStrAvatar(), avatarSmallPx, avatarSmallPx);
        }
    }

    /**
     * Gender 0 hides the icon; 1 shows the male icon, and any other value shows the female icon.
     */
    private void setGenderIcon(ImageView imageView,int gender){
        imageView.setVisibility(gender == 0 ? View.GONE : View.VISIBLE);
        imageView.setImageResource(gender == 1 ? R.drawable.man_white:R.drawable.woman_white);
    }

    /**
     * 请求朋友信息
     */
    private void requestFriendInfo() {
        // The callback keeps a reference to this fragment and hands the response on to it.
        FriendDetailLoadCallback callback = new FriendDetailLoadCallback(this);
		TreeMap<String, String> params = new TreeMap<>();
        // The request carries only the friend id; a TreeMap keeps parameters in key order.
        params.put("nFriendID", String.valueOf(friendId));
        // Any earlier request still running is canceled, so at most one profile request is active.
        if (friendInfoTask != null) {
            friendInfoTask.cancel();
        }
		// Responses are cached under the path plus the id, for example id 42 gives the key
		// "Friend/getfriendinfo42", so each friend has its own cache entry.
		friendInfoTask = new HttpTask(hostActivity)
				.setRequestType(HttpTask.RequestType.NO_ENCRYPT)
				.setPath("Friend/getfriendinfo").setParams(params)
                .setCacheEnabled(true).setCacheKey("Friend/getfriendinfo" + String.valueOf(friendId));
		friendInfoTask.setListener(callback);
		friendInfoTask.execute();
        // The dialog is shown after execute returns; canceling it is handled by
        // FriendDetailCancelListener.
        loadingDialog.show();
	}

    /**
     * Stores the raw response, rebuilds the Friend from it, refreshes the header, fills counts and
     * the note, stamps diaries, saves the user locally and refreshes the four dream grids. The
     * lists and adapters from onRefresh must already exist.
     */
    private void applyFriendData(Data data){
        //保存原始数据
        friendData = data;

        // When the page was opened with only "friend_id" there is no Friend yet, so one is created
        // here.
        if (friend == null) {
            friend = new Friend();
        }
        //填充朋友基础信息
        friend.setnFriendID(data.getnUserID());
        friend.setStrRealName(data.getStrRealName());
        friend.setStrAvatar(data.getStrAvatar());
        friend.setnGender(data.getnGender());
        friend.setnFriendStatus(data.getnFriendStatus());
        //填充控件
        refreshFriendInfo();
        friend.setnUserID(friend.getnUserID());
        //真实姓名
        userNameView.setText(data.getStrRealName());
        //积分
        integralView.setText(String.valueOf(data.getnIntegral()));
        //个人说明
        explainView.setText(data.getStrPersonalNote());
        //梦想数
        dreamCountView.setText(String.valueOf(data.getnDreamCount()));
        //日志数
        dailyCountView.setText(String.valueOf(data.getnDiaryCount()));
        //圈子数
        circleCountView.setText(String.valueOf(data.getnFriendCount()));

        // The diary and circle rows take clicks only when their counts are positive.
        dailySection.setClickable(data.getnDiaryCount() > 0);
        circleSection.setClickable(data.getnFriendCount() > 0);

        // The list is cleared and refilled in place rather than replaced.
        diaries.clear();
        diaries.addAll(data.getDiaryList());
        // Each diary is given the friend's id, avatar and real name so it can be shown with its
        // author.
        for(Daily daily : diaries){
            daily.setnUserID(friend.getnFriendID());
            daily.setStrAvatar(friend.getStrAvatar());
            daily.setStrRealName(friend.getStrRealName());
        }
        //保存朋友的用户信息
        saveUserInfo(data.getMyDreamList());
        //填充梦想表格信息
        refreshDreamSections(data.getMyDreamList(), data.getMyFollowList(), data.getMySupportList(),
                data.getMyTeamList());
    }

    /**
     * 保存朋友的用户信息，附带状态为101的梦想
     */
    private void saveUserInfo(List<Dream> list){

        Dream dream = null;
        // A null list skips the search, so the user is saved without dream details.
        if(list != null){
            for(Dream d : list){
                if(d.getnDreamStatus() == 101){
                    dream = d;
                    break;
                }
            }
        }
        User user = new User(friend.getnFriendID(),
                friend.getStrRealName(),friend.getnGender(),friend.getStrAvatar());
        if(dream != null){
            user.setnDreamID(dream.getnDreamID());
            user.setStrDreamName(dream.getStrDreamName());
            user.setStrTitlePage(dream.getStrTitlePage());
        }
        // Saved even when no matching dream was found.
        PrefsUtil.saveUser(user);
    }

    /**
     * 填充梦想表板
     */
    private void refreshDreamSections(List<Dream> heDreamList, List<Dream> heAttentionDreamList,
                                      List<Dream> heSupportDreamList, List<Dream> heParticipateDreamList) {
        //他的梦想
        fillDreamSection(heDreamList, heAllDreams, heDreams, heDreamLayout,
                heDreamSection, R.id.iv_he_dream_go, R.id.tv_he_dream_go);
        // Without this notify the grid would keep showing the old cells.
        dreamAdapter.notifyDataSetChanged();
        //他关注的梦想
        fillDreamSection(heAttentionDreamList, heAllAttentionDreams, heAttentionDreams,
                heAttentionDreamLayout, heAttentionDreamSection, R.id.iv_he_attention_go, R.id.tv_he_attention_go);
        attentionAdapter.notifyDataSetChanged();
        //他支持的梦想
        fillDreamSection(heSupportDreamList, heAllSupportDreams, heSupportDreams,
                heSupportDreamLayout, heSupportDreamSection, R.id.iv_he_support, R.id.tv_he_support);
        supportAdapter.notifyDataSetChanged();
        //他参与的梦想
        fillDreamSection(heParticipateDreamList, heAllParticipateDreams, heParticipateDreams,
                heParticipateDreamLayout, heParticipateDreamSection,
                R.id.iv_he_participate_go, R.id.tv_he_participate_go);
        participateAdapter.notifyDataSetChanged();
    }


    /**
     * 填充梦想表板
     * @param originalList 原始梦想列表
     * @param cacheList 梦想列表缓存
     * @param targetList 目标梦想列表
     */
    private void fillDreamSection(List<Dream> originalList,List<Dream> cacheList,List<Dream> targetList,View gridLayout ,
                                  View sectionLayout,int imageGoId,int textGoId) {

        // A null list is treated as empty, which clears both lists and hides the grid.
        if (originalList == null) {
            originalList = new ArrayList<>();
        }
        //更新列表缓存
        cacheList.clear();
        cacheList.addAll(originalList);

        targetList.clear();
        // Caps the grid at four items.
        int dreamCount = cacheList.size() > 4 ? 4 : cacheList.size();
        for (int i = 0; i < dreamCount; i++) {
            targetList.add(cacheList.get(i));
        }
        // The grid's wrapper is hidden when there are no dreams at all.
        gridLayout.setVisibility(cacheList.size() > 0 ? View.VISIBLE : View.GONE);
        //梦想数达到上限添加图标显示和文字显示
        rootView.findViewById(imageGoId).setVisibility(cacheList.size() >= 4 ? View.VISIBLE : View.GONE);
        // The arrow, the text and the header click all use the same four-or-more rule, so they
        // appear together.
        rootView.findViewById(textGoId).setVisibility(cacheList.size() >= 4 ? View.VISIBLE : View.GONE);
        //梦想数达到上限点击梦想列表界面显示所有梦想
        sectionLayout.setClickable(cacheList.size() >= 4);
    }

    /**
     * 打开梦想列表，网格内显示达到4个时，可以打开查看所有
     * @param titleID 界面显示的标题字符串资源ID
     * @param dreamList 网格数据列表
     */
    private void openDreamList(int titleID, List<Dream> dreamList){
        if(titleID != 0 && dreamList != null){
            Bundle bundle = new Bundle();
            bundle.putInt("friend_id", friend.getnFriendID());
            bundle.putInt(FriendDreamListFragment.titleIdKey, titleID);
            // The cached lists are ArrayLists, which is what makes this cast to Serializable
            // succeed.
            bundle.putSerializable(FriendDreamListFragment.dreamListKey, (Serializable) dreamList);
            startSubActivity(27, bundle);
        }
    }

    /**滑动
     * @param y 垂直滑动距离
     */
    private void finishIfNeeded(int y){
        // top and bottom are just local copies of fadeStartPx and fadeEndPx.
        int top = fadeStartPx;
        int bottom = fadeEndPx;
        // The avatar shrinks one pixel per pixel scrolled; for example with avatarLargePx 155 and
        // y 40 it becomes 115 by 115.
        int value = avatarLargePx - y;
        // Inside the fade range the centred name block is hidden and the side block shown, so the
        // name appears to move beside the shrinking avatar.
        if (y > top && y < bottom) {
            middleBaseInfoLayout.setVisibility(View.INVISIBLE);
            rightBaseInfoLayout.setVisibility(View.VISIBLE);
            ImageViewUtils.setViewSize(avatarView, value, value);
        }
        // At or above the fade start the layout resets to full size with the centre block and
        // fully opaque icons.
        if (y <= top) {
            middleBaseInfoLayout.setVisibility(View.VISIBLE);
            rightBaseInfoLayout.setVisibility(View.GONE);
            ImageViewUtils.setViewSize(avatarView, avatarLargePx,avatarLargePx);
            setIconsAlpha(1);
        }
        // progress runs from 0 at fadeStartPx to nearly 1 at fadeEndPx; for example with
        // fadeStartPx 5, fadeEndPx 75 and y 40, progress is 35/70 = 0.5, the side name becomes 14
        // + 1.75 = 15.75 and the icon alpha 1 - 0.5 - 0.3 = 0.2.
        if (y > fadeStartPx && y < fadeEndPx) {
            //渐变颜色
            float progress = (float) (y - fadeStartPx) / (fadeEndPx-fadeStartPx);
            //设置文字大小
            this.rightUserNameView.setTextSize(14 + 3.5f * progress);
            //设置控件透明度
            setIconsAlpha(1 - progress - 0.3f);
        }
        // Past topBarThresholdPx the icons are hidden and the compact header, background and
        // button backgrounds are shown; at or below it the compact header and background are
        // hidden and the backgrounds cleared.
        if (y > topBarThresholdPx) {
            qrCodeView.setVisibility(View.GONE);
            editUserInfoView.setVisibility(View.GONE);
            topInfoLayout.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
            setTopBarBackground(R.drawable.selector_bt_back);
        }else{
            topInfoLayout.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            setTopBarBackground(0);
        }

    }

    /**
     * 设置控件透明度
     * @param alpha 透明度
     */
    private void setIconsAlpha(float alpha) {
        qrCodeView.setAlpha(alpha);
        editUserInfoView.setAlpha(alpha);
        if(qrCodeView.getVisibility() != View.VISIBLE){
            qrCodeView.setVisibility(View.VISIBLE);
        }
        if(editUserInfoView.getVisibility() != View.VISIBLE){
            editUserInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题栏按键背景
     *
     * @param resId 背景资源ID
     */
    private void setTopBarBackground(int resId) {
        // Resource 0 clears the background, which is the unscrolled state set by onLoad.
        backView.setBackgroundResource(resId);
        topBarRightView.setBackgroundResource(resId);
    }


    /**
     * 注册事件监听器
     */
    private void registerEventListeners() {
        // The three listeners are stored in fields so releaseResources can remove the same
        // instances from the same registries.
        userChangeListener = new DetailDreamFollowListener(this);
        dreamChangeListener = new VerifyResultListener(this);
        followChangeListener = new FriendNameListener(this);
        // Each listener goes to a different registry; removing it from another registry would
        // leave it attached.
        SerialRegistry.getInstance().addListener(userChangeListener);
        SerialEventRegistry.getInstance().addListener(dreamChangeListener);
        QueueRegistry.getInstance().addListener(followChangeListener);
    }


    /**
     * 更新关注数，若梦想在列表中
     * @param dreamList 梦想列表
     * @param dreamId 梦想ID
     * @param type 关注动作类型
     */
    private void updateFollowCount(List<Dream> dreamList, int dreamId, int type) {
        for (Dream d : dreamList) {
            if (d.getnDreamID() != dreamId) {
                continue;
            }
            int fc = d.getnFollowCount();
            // Type 1 increments; any other value decrements.
            if (type == 1) {
                fc++;
            } else {
                fc--;
            }
            d.setnFollowCount(fc);
            break;
        }
    }

    /**
     * 打开朋友详情页
     */
    public static void start(Context context, Friend friend) {
        // FragmentID 6 is read by SubActivity, and "friend_info" is the key parseArguments checks
        // first.
        Bundle bundle = new Bundle();
        bundle.putInt("FragmentID", 6);
        bundle.putSerializable("friend_info", friend);
        // Uses the caller's context directly, so a non-activity context must already allow
        // starting an activity.
        Intent intent = new Intent(context, SubActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 注销监听器，取消请求并释放引用
     */
    @Override
    public void releaseResources() {
        // Removal must happen before the fields are nulled, or the registries would keep the old
        // listener objects.
        SerialRegistry.getInstance().removeListener(userChangeListener);
        SerialEventRegistry.getInstance().removeListener(dreamChangeListener);
        QueueRegistry.getInstance().removeListener(followChangeListener);
        followChangeListener = null;
        userChangeListener = null;
        dreamChangeListener = null;
        // Canceling the request here means its callback has a running task to stop before the view
        // fields below are cleared.
        if (friendInfoTask != null) {
            friendInfoTask.cancel();
        }
        friendInfoTask = null;
        genderView = null;
        rightGenderView = null;
        topBarGenderView = null;
        userNameView = null;
        rightUserNameView = null;
        topBarTitleView = null;
        topBarAvatarView = null;
        backgroundView = null;
        middleBaseInfoLayout = null;
        topInfoLayout = null;
        rightBaseInfoLayout = null;
        editUserInfoView = null;
        qrCodeView = null;
        backView = null;
        topBarRightView = null;
        loadingDialog = null;
        avatarView = null;
        integralView = null;
        contactButton = null;
        explainView = null;
        dreamCountView = null;
        dailyCountView = null;
        circleCountView = null;
        heDreamGrid = null;
        heAttentionDreamGrid = null;
        heSupportDreamGrid = null;
        heParticipateDreamGrid = null;
        heDreamLayout = null;
        heAttentionDreamLayout = null;
        heSupportDreamLayout = null;
        heParticipateDreamLayout = null;
        heDreamSection = null;
        heAttentionDreamSection = null;
        heSupportDreamSection = null;
        heParticipateDreamSection = null;
        dailySection = null;
        circleSection = null;
        scrollView = null;
        friendData = null;
        friend = null;
        heDreams = null;
        heAttentionDreams = null;
        heSupportDreams = null;
        heParticipateDreams = null;
        heAllDreams = null;
        heAllAttentionDreams = null;
        heAllSupportDreams = null;
        heAllParticipateDreams = null;
        diaries = null;
        dreamAdapter = null;
        attentionAdapter = null;
        supportAdapter = null;
        participateAdapter = null;
    }

    @Override
    public void onBackPressed() {
        // Only defers to the base class.
        super.onBackPressed();
    }

    //是否从聊天界面进入的标识
    private boolean isChatting = false;
    /**
     * Raw profile response; stays null until the request succeeds, which keeps the edit button
     * inactive.
     */
    private Data friendData;      //Data信息
    /**
     * Built from the arguments or the response; package-visible so classes in this package can
     * reach it.
     */
    Friend friend;                //我的朋友信息
    /**
     * Set by parseArguments and used for the request, its cache key and the circle page.
     */
    private int friendId;         //朋友ID
    private TextView integralView;
    private TextView explainView; //签名
    private TextView userNameView;             //中间昵称
    private TextView rightUserNameView;        //侧边昵称
    private TextView topBarTitleView;         //顶栏昵称
    private SimpleDraweeView topBarAvatarView;   //顶栏头像
    private ImageView genderView;             //中间性别
    private ImageView rightGenderView;        //侧边性别
    private ImageView topBarGenderView;       //顶栏性别
    private View backgroundView;              //背景视图
    private View middleBaseInfoLayout;        //中间基础信息布局
    private View topInfoLayout;               //顶栏用户信息布局
    private View rightBaseInfoLayout;         //侧边基础信息控件

    private TextView dreamCountView;          //梦想数

    /**
     * Back arrow and right top-bar button; setTopBarBackground changes both together.
     */
    private View backView;
    private View topBarRightView;

    private SimpleDraweeView avatarView;    //主页朋友头像
    private Button contactButton; //联系对方按键
    private ImageView qrCodeView; //二维码按键
    private ImageView editUserInfoView;      //顶栏编辑按键
    /**
     * Shows the locally stored remark for this friend.
     */
    TextView remarkView;

    /**
     * Shown by requestFriendInfo; its cancel is handled by FriendDetailCancelListener.
     */
    LoadingDialog loadingDialog;

    /**
     * The running or last profile request; replaced and canceled on each new request.
     */
    HttpTask friendInfoTask;                //朋友基础信息任务

    //梦想显示适配器
    CommonAdapter<Dream> dreamAdapter;
    /**
     * Each adapter is bound to the display list of the same name and is notified after
     * fillDreamSection.
     */
    CommonAdapter<Dream> attentionAdapter;
    CommonAdapter<Dream> supportAdapter;
    private CommonAdapter<Dream> participateAdapter;
    //朋友梦想完整列表缓存
    private List<Dream> heAllDreams;
    /**
     * Full lists passed to the "see all" page; refilled in place on every response.
     */
    List<Dream> heAllAttentionDreams;
    private List<Dream> heAllSupportDreams;
    private List<Dream> heAllParticipateDreams;

    //朋友梦想网格数据，最多四个
    List<Dream> heDreams;
    /**
     * At most four dreams each, refilled in place because the adapters hold these exact lists.
     */
    List<Dream> heAttentionDreams;
    List<Dream> heSupportDreams;
    private List<Dream> heParticipateDreams;
    //朋友动态数据
    private List<Daily> diaries;

    //事件监听器
    private ObjectListener userChangeListener;
    /**
     * Registered in registerEventListeners and removed in releaseResources.
     */
    private ObjectListener dreamChangeListener;
    /**
     * Kept so the same instance can be removed from QueueRegistry.
     */
    private IntListener followChangeListener;

}
