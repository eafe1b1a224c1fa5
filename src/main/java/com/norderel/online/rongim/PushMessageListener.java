/*
 * Turns each RongIM push message into a local notification that shows the running unread count.
 */
package com.norderel.online.rongim;

import android.content.Context;

import com.norderel.online.R;
import com.norderel.online.util.NotificationHelper;

import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

final class PushMessageListener implements RongIMClient.OnReceivePushMessageListener{

        final Context context;

        PushMessageListener(Context context){
            this.context=context;
        }

        @Override
        public boolean onReceivePushMessage(PushNotificationMessage message) {
            // The counter is static state in RongImConfig, so the text shows the running total;
            // going from 2 to 3, for example, formats friend_notification with "3".
            RongImConfig.unreadCount++;
            String text = context.getResources().getString(R.string.friend_notification,String.valueOf(RongImConfig.unreadCount));
            NotificationHelper.showNotification(context, text, NotificationHelper.NOTIFY_ID_OTHER);
            return true;
        }
}
