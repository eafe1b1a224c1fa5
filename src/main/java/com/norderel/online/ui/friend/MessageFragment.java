package com.norderel.online.ui.friend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.UIConversion;
import com.norderel.online.model.User;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.rongim.listener.ConversationListCallback;
import com.norderel.online.rongim.listener.ConversationListener;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.UriUtils;
import com.norderel.online.util.event.CounterRegistry;
import com.norderel.online.util.event.ProgressRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.PullToRefreshView;

import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        LifecycleCallbacks, ConversationListener, ConversationListCallback,
        PullToRefreshView.HeaderRefreshListener {

    ListView conversationList;
    ConfirmDialog conversationMenu;

    //新好友验证消息数
    private TextView newMessageCount;

    /**
     * 下拉刷新
     */
    private PullToRefreshView refreshView;
    EditText searchEdit;
    ImageView clearSearchButton;

    /**
     * Set to 1 once a conversation list has been shown, and back to 0 on release.
     */
    private int loadState;

    List<UIConversion> conversations;
    /**
     * Scratch list used to rebuild conversations in place, since the adapter keeps a reference to
     * the conversations list.
     */
    List<UIConversion> displayConversations;
    CommonAdapter conversationAdapter;

    RongImManager chatHelper;

    /**
     * Index of the row chosen for deletion. It stays valid only while conversations is not
     * rebuilt.
     */
    int longClickPosition = 0;

    /**
     * The handler holds the fragment weakly, so queued messages do not keep it alive. what == 1
     * refreshes the new-friend count.
     */
    Handler handler = new MessageHandler(this);

    public static MessageFragment newInstance(Bundle bundle) {
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.message_fragment, container,
                false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners and adapters are set up before super runs. The refresh started here uses
        // connectRong.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reconnects and re-reads the friend-request count on every resume, so changes made on other
     * screens show up.
     */
    @Override
    public void onResume() {
        connectRong();
        refreshNewMessageCount();
        super.onResume();
    }

    @Override
    public void onLoad() {
        newMessageCount = (TextView) rootView.findViewById(R.id.tv_new_verify_message_num);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        refreshView.setEnablePullLoadMoreDataStatus(false);
        conversationList = (ListView) rootView.findViewById(R.id.lv);
        conversationList.setDivider(null);
        conversationList.setDividerHeight(0);
        conversationList.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
        clearSearchButton = (ImageView) rootView.findViewById(R.id.ivClearText);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        conversationMenu = new ConfirmDialog(hostActivity, new MessageDeleteConfirmListener(this));
        onRelease();
    }


    @Override
    public void onRefresh() {
        CounterRegistry.getInstance().addListener(groupListener);
        QueueRegistry.getInstance().addListener(messageListener);
        ProgressRegistry.getInstance().addListener(friendListener);
        chatHelper = new RongImManager(hostActivity);
        conversations = new ArrayList<>();
        displayConversations = new ArrayList<>();
        initServiceConversation();
        // Added first so that the service conversation sits at position 0. Click, long click and
        // onConversation all rely on that position.
        conversations.add(serviceConversation);
        conversationAdapter = new ConversationAdapter(this, hostActivity, conversations, R.layout.item_message);
        conversationList.setAdapter(conversationAdapter);
        refreshView.startHeaderRefresh();
    }

    UIConversion serviceConversation;

    private void initServiceConversation() {
        serviceConversation = new UIConversion();
        User service = new User();
        // bindConversion checks this id to hide the gender icon and to use the avatar Uri as it
        // is, without the thumbnail URL.
        service.setnUserID(19891029);
        service.setStrRealName("示例客服");

        // R.drawable.ic_launcher转换为Uri
        service.setStrAvatar(UriUtils.getResourceUri(hostActivity, R.drawable.ic_launcher));
        serviceConversation.setUser(service);
    }


    /**
     * 加载会话显示数据
     */
    void bindConversion(ViewHolder holder, UIConversion conversion) {
        Conversation rongConversation = conversion.getrConversation();
        User user = conversion.getUser();
        // 向模板和模板视图中添加数据
        if (rongConversation != null) {
            int unreadNum = rongConversation.getUnreadMessageCount();
            holder.setVisibility2(R.id.tv_num, unreadNum > 0 ? View.VISIBLE : View.GONE);
            // The badge caps at "99": 42 shows "42", 250 shows "99", and 0 hides the badge.
            holder.setText2(R.id.tv_num, unreadNum < 100 ? String.valueOf(unreadNum) : "99");
            holder.setVisibility2(R.id.tv_time, rongConversation.getSentTime() > 0 ? View.VISIBLE : View.GONE);
            // Sent time is in milliseconds and is converted to whole seconds, e.g. 5000 ms gives
            // 5. A time of 0 or less hides the field.
            holder.setText2(R.id.tv_time, DateFormatter.formatRelativeToNow((int) (rongConversation.getSentTime() / 1000)));
            holder.setText2(R.id.tv_detail, RongImManager.getMessageText(hostActivity, rongConversation.getLatestMessage()));
        }
        if (user != null) {
            // Group rows use the group title string and the title page image. Other rows use the
            // saved remark, if any, or the real name, plus the avatar.
            boolean isGroup = rongConversation != null && rongConversation.getConversationType() == Conversation.ConversationType.GROUP;
            String rightTitle = isGroup ? hostActivity.getString(R.string.of_lggroup, user.getStrRealName())
                    : PrefsUtil.getRemarkOrDefault(user.getnUserID(), user.getStrRealName());
            holder.setText2(R.id.tv_name, rightTitle);
            String url = isGroup ? user.getStrTitlePage() : user.getStrAvatar();
            SimpleDraweeView imageView = (SimpleDraweeView) holder.findView(R.id.sdv_surface);
            ImageView ivGender = (ImageView) holder.findView(R.id.iv_gender);
            if (!isGroup) {
                ivGender.setImageResource(user.getnGender() == 1 ? R.drawable.icon_man : R.drawable.icon_girl);
                //客服账号不显示性别
                ivGender.setVisibility(user.getnUserID() == 19891029 ? View.GONE : View.VISIBLE);
            }
            if (isGroup) {
                ImageViewUtils.loadImage(imageView, OnLineApp.getThumbnailUrl(url), DimensionCache.getDp48(), DimensionCache.getDp48());
            } else {
                ImageViewUtils.loadImageWithPlaceholder(hostActivity, imageView,
                        user.getnUserID() != 19891029 ? OnLineApp.getThumbnailUrl(url) : url, DimensionCache.getDp48(), DimensionCache.getDp48());
            }
        }
    }


    /**
     * 连接会话列表服务
     */
    private void connectRong() {
        chatHelper.startConversationList(this, this);
    }

    /**
     * 刷新会话列表UI
     */
    private void showConversations(List<UIConversion> conversations) {
        // The refresh indicator stops even when no list arrived. The rebuild puts the service
        // conversation first, then the loaded ones. After releaseResources, conversations is null
        // and nothing is rebuilt.
        refreshView.onRefreshComplete();
        if (conversations != null && this.conversations != null) {
            displayConversations.clear();
            displayConversations.add(serviceConversation);
            displayConversations.addAll(conversations);
            this.conversations.clear();
            this.conversations.addAll(displayConversations);
            conversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * setUser replaces the user on the same objects as in the list. A target containing both tags
     * ends up with the team name, because that check runs second. Only the final iteration passes
     * the list on, so an empty list leaves the displayed conversations unchanged.
     */
    @Override
    public void onConversationsLoaded(List<UIConversion> list) {
        List<UIConversion> conversionList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UIConversion uiConversion = list.get(i);
            User user = new User();
            if (list.get(i).getrConversation().getTargetId().contains("partner")) {
                user.setStrRealName(list.get(i).getUser().getStrRealName() + "的合伙人");
                user.setStrTitlePage(list.get(i).getUser().getStrTitlePage());
                uiConversion.setUser(user);
            }
            if (list.get(i).getrConversation().getTargetId().contains("group")) {
                user.setStrRealName(list.get(i).getUser().getStrRealName() + "的义工团");
                user.setStrTitlePage(list.get(i).getUser().getStrTitlePage());
                uiConversion.setUser(user);
            }
            if (i == list.size() - 1) {
                loadState = 1;
                conversionList = list;
                showConversations(conversionList);
            }
        }
    }

    /**
     * Row 0 always holds the service conversation. It is replaced in place with the latest Rong
     * conversation, so the other rows keep their positions.
     */
    @Override
    public void onConversation(Conversation conversation) {
        if (conversation != null) {
            serviceConversation.setrConversation(conversation);
            conversations.remove(0);
            conversations.add(0, serviceConversation);
            conversationAdapter.notifyDataSetChanged();
        }
    }

    void clearSearch(View v) {
        searchEdit.setText("");
    }


    @Override
    public void onRelease() {
        clearSearchButton.setOnClickListener(v -> clearSearch(v));
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        conversationList.setOnItemClickListener(this);
        conversationList.setOnItemLongClickListener(this);
        rootView.findViewById(R.id.ll_friend_new).setOnClickListener(this);
        rootView.findViewById(R.id.ll_friend).setOnClickListener(this);
        rootView.findViewById(R.id.ll_volunteer_group).setOnClickListener(this);
        rootView.findViewById(R.id.ll_group).setOnClickListener(this);
        rootView.findViewById(R.id.joinlinear).setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friend_new:
                startSubActivity(5);
                break;
            case R.id.ll_friend:
                startSubActivity(2);
                break;
            case R.id.ll_volunteer_group:
                // Both volunteer entries require a stored dream ID. A value of 0 means the user
                // has no dream, and only a toast is shown.
                if (PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID) == 0) {
                    ToastUtils.showShortToast(R.string.friend_error_no_dream);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("volunteer_type", 26236);
                    startSubActivity(33, bundle);
                }
                break;
            case R.id.ll_group:
                startSubActivity(37);
                break;
            case R.id.joinlinear:
                if (PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID) == 0) {
                    ToastUtils.showShortToast(R.string.friend_error_no_dream);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("volunteer_type", 26236);
                    bundle.putInt("id", PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID));
                    startSubActivity(74, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 opens customer service and sets "kf" to 1. Other rows set "mx" to 1 for partner
     * groups and 0 for volunteer teams. Private chats leave "mx" unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                UIConversion conversation = conversations.get(position);
                if (position == 0) {
                    // 客服会话
                    putIntPref("kf", 1);
                    chatHelper.startCustomerService();
                } else {
                    String targetId = conversation.getrConversation().getTargetId();
                    if (targetId.contains("partner")) {
                        putIntPref("mx", 1);
                    } else if (targetId.contains("group")) {
                        putIntPref("mx", 0);
                    }
                    chatHelper.startChat(conversation);
                }
                break;
            default:
                break;
        }
    }

    // int类型的保存，保存在名为"lg"的存储里
    public void putIntPref(String key, int i) {
        SharedPreferences.Editor editor = hostActivity.getSharedPreferences("lg", Context.MODE_PRIVATE).edit();
        editor.putInt(key, i);
        editor.commit();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Only the conversation list's own refresh view triggers a reconnect.
        if (view.getId() == R.id.p2rv) connectRong();
    }

    /**
     * A message that arrives after the fragment is collected is ignored.
     */
    private static class MessageHandler extends Handler {

        WeakReference<MessageFragment> fragmentRef;

        public MessageHandler(MessageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case 1:
                    if (fragment != null) {
                        fragment.refreshNewMessageCount();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Returning false on row 0 means the service conversation never gets the delete menu. So
     * longClickPosition is never 0.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                if (position == 0) {
                    return false;
                } else {
                    longClickPosition = position;
                    conversationMenu.showMessage("是否删除与 "
                            + conversations.get(longClickPosition).getUser().getStrRealName() + " 的聊天?");
                }
                break;
        }
        return true;
    }


    private IntListener groupListener = new MessageUpdateListener(this);

    private IntListener messageListener = new MessageConversationUpdateListener(this);

    /**
     * Same "99" cap as the unread badge. It also reconnects, so the conversation list refreshes
     * along with the count.
     */
    private void refreshNewMessageCount() {
        int newMessages = PrefsUtil.getIntByRes(R.string.New_Friend_Message);
        newMessageCount.setVisibility(newMessages > 0 ? View.VISIBLE : View.GONE);
        newMessageCount.setText(newMessages < 100 ? String.valueOf(newMessages) : "99");
        connectRong();
    }

    private IntListener friendListener = new MessageConversationRemoveListener(this);


    /**
     * 注销监听并释放引用
     */
    @Override
    public void releaseResources() {
        QueueRegistry.getInstance().removeListener(messageListener);
        CounterRegistry.getInstance().removeListener(groupListener);
        ProgressRegistry.getInstance().removeListener(friendListener);
        messageListener = null;
        groupListener = null;
        friendListener = null;
        chatHelper.stop();
        chatHelper = null;
        conversationList = null;
        handler = null;
        newMessageCount = null;
        conversations = null;
        conversationAdapter = null;
        serviceConversation = null;
        loadState = 0;
    }
}
