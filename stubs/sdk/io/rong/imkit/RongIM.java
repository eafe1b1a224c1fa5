package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's IM kit (io.rong.imkit.RongIM), a small working replacement over the
 * RongIMClient stand-in. Starting a private, group or customer-service chat records the
 * conversation for the connected user and opens the app's own conversation screen through the
 * intent its manifest declares: rong://PACKAGE/conversation/TYPE?targetId=..&title=.. The
 * message listener goes on to RongIMClient; the other listeners, the user info provider, user info
 * cache and input extensions the app sets are taken and not used.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM instance = new RongIM();

    private RongIM() {
    }

    public static void init(Context context) {
        RongIMClient.init(context);
        RongContext.init(context.getApplicationContext());
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type,
                                                   InputProvider.ExtendProvider[] providers) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                   String title) {
        RongIMClient.getInstance().openConversation(type, targetId);
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
