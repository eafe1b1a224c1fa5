package com.norderel.online.xgpush;

import android.content.Context;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.util.NotificationHelper;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.CounterRegistry;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送消息接收：每条推送是一条新朋友消息，计入新朋友消息数，发通知栏消息，并通知消息数变化。
 */
public class XgPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // VerifyMessageFragment clears this count and the NOTIFY_ID_MSG notification when the
        // verify list is shown.
        PrefsUtil.putIntByRes(R.string.New_Friend_Message,
                PrefsUtil.getIntByRes(R.string.New_Friend_Message) + 1);
        String text = TextUtils.isEmpty(message.getContent()) ? message.getTitle() : message.getContent();
        NotificationHelper.showNotification(context, text, NotificationHelper.NOTIFY_ID_MSG);
        // Event 0 makes MainActivity refresh its unread badge.
        CounterRegistry.getInstance().notifyEvent(0);
    }
}
