/*
 * Handles each incoming RongIM message: it records whether the app is in the background and works
 * out a display name for the sender. It then stores that name and the sender id in ChatState,
 * shows a notification only while in the foreground, and signals CounterRegistry.
 */
package com.norderel.online.rongim;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.app.AppState;
import com.norderel.online.rongim.config.ChatState;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.CounterRegistry;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

final class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener{

        final Context context;

        ReceiveMessageListener(Context context){
            this.context=context;
        }

        @Override
        public boolean onReceived(Message message, int left) {

            RongImConfig.isBackground = AppState.isBackground();

            String token = null;
            // Customer-service messages use the app name, private chats the sender's stored name,
            // and group chats the name for the id extracted from the target id; other types leave
            // the name null.
            if (message.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE) {
                token = context.getResources().getString(R.string.app_name);
            } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                UserInfo info = PrefsUtil.buildRongUserInfo(message.getSenderUserId());
                if (info != null) {
                    token = info.getName();
                }
            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                UserInfo info = PrefsUtil.buildRongUserInfo(RongImManager.extractTarget(message.getTargetId()));
                if (info != null) {
                    token = info.getName();
                }
            }
            ChatState.setToken(token);
            String targetId = message.getSenderUserId();
            try {
                // Non-numeric sender ids fail to parse and are skipped silently, leaving the
                // unread state unchanged.
                int userId = Integer.parseInt(targetId);
                ChatState.setUnreadCount(userId);
            } catch (Exception ignored) {
            }

            if (!RongImConfig.isBackground) {
                RongImConfig.showNotification(context, message, token);
            }

            // Notifies 0 on every received message.
            CounterRegistry.getInstance().notifyEvent(0);

            // Returns true in the foreground and false in the background, matching whether a
            // notification was shown here.
            return !RongImConfig.isBackground;
        }
}
