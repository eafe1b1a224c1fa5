package com.norderel.online.rongim;

import android.content.Context;
import android.net.Uri;

import com.norderel.online.R;
import com.norderel.online.rongim.config.ServiceKeys;
import com.norderel.online.util.NotificationHelper;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.UriUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Static RongIM setup: message listeners, user info provider and input extensions. Its static
 * fields are shared with the listeners.
 */
public class RongImConfig {

    private static UserInfo userInfo;

    static boolean isBackground = false;

    /**
     * Reset only by init() and incremented only by PushMessageListener.
     */
    static int unreadCount = 0;//未读计数

    /**
     * Calling this again resets the unread count and registers new listener instances.
     */
    public static void init(final Context context) {

        unreadCount = 0;

        RongIM.setOnReceivePushMessageListener(new PushMessageListener(context));//设置接收推送消息监听
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener(context));//设置接收消息监听

        initUserInfo(context);

        RongIM.setConversationBehaviorListener(//设置会话界面操作的监听器。
                new ConversationBehaviorHandler()
        );

        configInputProviders();
    }

    public static void initUserInfo(Context context) {
        RongIM.setUserInfoProvider(new UserInfoProviderImpl(context), true);
    }

    /**
     * Built once and then reused, so the context passed on later calls is ignored. It uses the
     * primary service id, the app name and a fixed image under the cache directory.
     */
    static UserInfo getUserInfo(Context context) {
        if (userInfo == null) {
            userInfo = new UserInfo(ServiceKeys.getPrimaryId()
                    , context.getResources().getString(R.string.app_name)
                    , Uri.parse(UriUtils.getFileUri(
                    StoragePaths.getCacheDirectory(context) + "RongIm/OnlineImage.jpg")));
        }
        return userInfo;
    }

    /**
     * Private, customer service and group conversations all share the same image and camera
     * providers.
     */
    private static void configInputProviders() {
        InputProvider.ExtendProvider[] providers = {
                new ImageInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())
        };
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, providers);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, providers);
    }

    static void showNotification(Context context, Message message, String token) {
        int count = RongImManager.getUnreadCount();
        final String text;
        // With at most one unread message the text names the sender or group. Otherwise it shows
        // the count. The id 135413 matches PushMessageListener.
        if (count <= 1) {
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                text = context.getString(R.string.of_volunteer_group, token);
            } else {
                text = token + " :  " + RongImManager.getMessageText(context, message.getContent());
            }
        } else {
            text = context.getResources().getString(R.string.friend_notification,String.valueOf(count));
        }
        NotificationHelper.showNotification(context, text, NotificationHelper.NOTIFY_ID_OTHER);
    }

}
