package io.rong.notification;

/**
 * Stand-in for RongCloud IM's PushNotificationMessage: what its push process hands to
 * OnReceivePushMessageListener (only the type is used).
 */
public class PushNotificationMessage {
}
