/*
 * Holds chat state in static fields shared by the whole process: an unread count, a pending count
 * and a token. Storing a new token also resets the pending count to zero.
 */
package com.norderel.online.rongim.config;

public class ChatState {
    private static int unreadCount = 0;
    private static int pendingCount = 0;
    private static String token;


    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(int unreadCount) {
        ChatState.unreadCount = unreadCount;
    }
    public static int getPendingCount() {
        return pendingCount;
    }

    public static void setPendingCount(int pendingCount) {
        ChatState.pendingCount = pendingCount;
    }
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ChatState.setPendingCount(0);
        ChatState.token = token;
    }
}
