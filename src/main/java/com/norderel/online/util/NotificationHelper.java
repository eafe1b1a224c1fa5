/*
 * Posts and cancels status-bar notifications for the app. showNotification builds a notification
 * that opens MainActivity with the is_msg extra set to true, and posts it under the caller's id,
 * so a new call with the same id replaces the earlier notification. The cancel methods use the
 * application context from OnLineApp and remove the message and chat ids together, the other id,
 * or every notification of the app.
 */
package com.norderel.online.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.ui.main.MainActivity;

public class NotificationHelper
{
	/**
	 * Callers pass one of these ids as notifyId; cancelMessageNotifications clears the first two
	 * and cancelOtherNotification the third.
	 */
	public final static  int NOTIFY_ID_MSG = 852;
	public final static  int NOTIFY_ID_CHAT = 232;
	public final static  int NOTIFY_ID_OTHER = 135413;
	/**
	 * Seconds since the epoch at the last shouldNotifyNow call, stored as an int.
	 */
	private static int lastNotifyTime;
	public static final String IS_MSG_KEY = "is_msg";

	private static Notification lastNotification = null;

	public static void showNotification(Context context, String message, int notifyId)
	{
		if (context == null)
			return;

		if (TextUtils.isEmpty(message))
			return;

		// Zero is rejected as an id, as are a null context and an empty message, so nothing is
		// posted in those cases.
		if (notifyId == 0)
			return;

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		lastNotification = new Notification(R.drawable.icon_small_notification, message, System.currentTimeMillis());
		lastNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		lastNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		lastNotification.defaults = Notification.DEFAULT_ALL;
		lastNotification.ledARGB = Color.GREEN;
		lastNotification.ledOnMS = 1000;

		Bundle bundle = new Bundle();
		bundle.putBoolean(IS_MSG_KEY, true);
		//创建点击通知栏里通知上的事件触发的Intent
		Intent intent = new Intent();
		// NEW_TASK is needed because the intent may be started from a context that is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context.getApplicationContext(), MainActivity.class);
		intent.putExtras(bundle);
		// Each notification uses its notifyId as request code with FLAG_CANCEL_CURRENT. Each call
		// therefore cancels only the pending intent of the notification it replaces and creates a
		// new one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		//为Notification设置参数
		lastNotification.setLatestEventInfo(context, context.getResources().getString(R.string.app_name), message, contentIntent);

		nm.notify(notifyId, lastNotification);
	}

	public static void cancelMessageNotifications()
	{
		Context ctx = OnLineApp.getAppContext();
		if (ctx != null)
		{
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(NotificationHelper.NOTIFY_ID_MSG);
			nm.cancel(NotificationHelper.NOTIFY_ID_CHAT);
		}
	}

	public static void cancelOtherNotification()
	{
		Context ctx = OnLineApp.getAppContext();
		if (ctx != null)
		{
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(NotificationHelper.NOTIFY_ID_OTHER);
		}
	}

	public static void cancelAllNotifications()
	{
		Context ctx = OnLineApp.getAppContext();
		if (ctx != null)
		{
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
		}
	}

	// 是否应该立即通知用户
	private static boolean shouldNotifyNow()
	{
		int currTime = (int) (System.currentTimeMillis() / 1000);
		// The window is strict: calls 2 seconds apart return false and calls 3 seconds apart
		// return true; the time is updated either way, so a steady stream once per second keeps
		// returning false.
		if (currTime - lastNotifyTime > 2)
		{
			lastNotifyTime = currTime;
			return true;
		}
		else
		{
			lastNotifyTime = currTime;
			return false;
		}
	}

}
