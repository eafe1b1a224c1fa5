package com.norderel.online.rongim;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.UIConversion;
import com.norderel.online.model.User;
import com.norderel.online.rongim.config.ChatState;
import com.norderel.online.rongim.config.ServiceKeys;
import com.norderel.online.rongim.connect.ChatAction;
import com.norderel.online.rongim.connect.RongConnector;
import com.norderel.online.rongim.conversation.ChatSession;
import com.norderel.online.rongim.conversation.ConversationLoader;
import com.norderel.online.rongim.listener.ConversationListCallback;
import com.norderel.online.rongim.listener.ConversationListener;
import com.norderel.online.view.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 融云消息管理
 */
public class RongImManager {
    public static final String TAG = "RongIm";
    public static final int REQUEST_CODE = 19891029;
    public static final String NO_PIC_PATH = "/strNoPicPath.jpg";
    public static final String ONLINE_IMAGE_PATH = "/OnlineImage.jpg";

    Context context;
    UIConversion conversation;
    LoadingDialog loadingDialog;

    private RongConnector connector;
    private ChatAction action;

    private ChatSession chatSession;
    private ConversationLoader conversationLoader;
    private ConversationListCallback conversationListener;
    private ConversationListener chatListener;
    private static String cachedTarget;

    public RongImManager(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        connector = RongConnector.getInstance();
        action = new ChatActionHandler(this);
    }

    public void refresh() {
        action.setAction(ChatAction.ACTION_NOTHING);
        connector.connect(action);
    }

    private void showAndConnect(boolean needShow) {
        if (needShow)
            loadingDialog.show();
        connector.connect(action);
    }

    public void startCustomerService() {
        if (RongConnector.connected) {
            openCustomerService();
        } else {
            action.setAction(ChatAction.ACTION_CUSTOMER);
            showAndConnect(true);
        }
    }

    public void startChat(UIConversion conversation) {
        this.conversation = conversation;
        if (RongConnector.connected) {
            openChat();
        } else {
            action.setAction(ChatAction.ACTION_CHAT);
            showAndConnect(true);
        }
    }

    public void startConversationList(ConversationListCallback conversationListCallback,
                                      ConversationListener chatListener) {
        this.chatListener = chatListener;
        this.conversationListener = conversationListCallback;
        if (RongConnector.connected) {
            startConversationLoader();
            startChatSession();
        } else {
            action.setAction(ChatAction.ACTION_CONVERSATION_LIST);
            showAndConnect(false);
        }
    }

    /**
     * 打开客服聊天窗口
     */
    final void openCustomerService() {
        String custom = "小草客服";
        ChatState.setToken(custom);
        RongIM.getInstance().startCustomerServiceChat(context, ServiceKeys.getPrimaryId(), custom);
    }

    /**
     * 打开与用户聊天窗口
     */
    final void openChat() {
        Conversation rong = conversation.getrConversation();
        User user = conversation.getUser();
        boolean groupMsg = rong != null && rong.getConversationType() == Conversation.ConversationType.GROUP;
        String targetName = user != null ? user.getStrRealName() : "";
        String targetId = (rong == null) ? String.valueOf(user.getnUserID()) : rong.getTargetId();
        ChatState.setToken(targetName);
        ChatState.setUnreadCount(groupMsg ? 0 : user.getnUserID());
        if (groupMsg) {
            String groupId = extractGroupId(rong.getTargetId());
            ChatState.setPendingCount(Integer.parseInt(groupId == null ? extractPartnerId(rong.getTargetId()) : groupId));
            RongIM.getInstance().startGroupChat(context, targetId, targetName);
        } else {
            RongIM.getInstance().startPrivateChat(context, targetId, targetName);
        }
    }

    final void startChatSession() {
        if (chatListener != null) {
            if (chatSession == null)
                chatSession = new ChatSession(ServiceKeys.getPrimaryId(), chatListener);
            chatSession.start();
        }
    }

    final void startConversationLoader() {
        if (conversationListener != null) {
            if (conversationLoader == null)
                conversationLoader = new ConversationLoader(context, conversationListener);
            conversationLoader.start();
        }
    }

    public void stop() {
        if (chatSession != null)
            chatSession.stop();
        if (conversationLoader != null)
            conversationLoader.stop();
    }

    public void removeConversation(Conversation rong) {
        if (rong == null)
            return;
        if (RongConnector.connected) {
            RongIM.getInstance().getRongIMClient().removeConversation(rong.getConversationType(), rong.getTargetId());
        }
    }

    public static String buildGroupId(int order, int user) {
        return (order == 0 || user == 0) ? null : (String.valueOf(user) + "group" + String.valueOf(order));
    }

    public static String buildPartnerId(int order, int user) {
        return (order == 0 || user == 0) ? null : (String.valueOf(user) + "partner" + String.valueOf(order));
    }

    public static String extractTarget(String id) {
        if (id.contains(OnLineApp.GROUP_TYPE)) {
            cachedTarget = id.contains(OnLineApp.GROUP_TYPE) ? id.substring(0, id.indexOf(OnLineApp.GROUP_TYPE)) : id;
        } else if (id.contains("partner")) {
            cachedTarget = id.contains("partner") ? id.substring(0, id.indexOf("partner")) : id;
        } else {
            cachedTarget = id;
        }
        return cachedTarget;
    }

    public static String extractGroupId(String target) {
        return target.contains(OnLineApp.GROUP_TYPE) ?
                target.substring(target.indexOf(OnLineApp.GROUP_TYPE) + 5, target.length()) : null;
    }

    public static String extractPartnerId(String target) {
        return target.contains("partner") ?
                target.substring(target.indexOf("partner") + 7, target.length()) : null;
    }

    public static int getUnreadCount() {
        RongIMClient client = RongIM.getInstance().getRongIMClient();
        if (client != null && RongConnector.connected) {
            int count = client.getTotalUnreadCount();
            return count + client.getUnreadCount(Conversation.ConversationType.CUSTOMER_SERVICE, ServiceKeys.getPrimaryId());
        } else {
            return 0;
        }
    }

    public static void logoutRong(boolean needRebuild) {
        if (RongIM.getInstance() != null) {
            if (needRebuild) {
                RongConnector.connected = false;
            } else {
                RongIM.getInstance().logout();
            }
        }
    }

    public static String getMessageText(Context context, MessageContent content) {
        String text = "";
        if (content == null) return text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            text = context.getResources().getString(R.string.pic);
        } else if (content instanceof VoiceMessage) {
            text = context.getResources().getString(R.string.voice);
        }
        return text;
    }
}
