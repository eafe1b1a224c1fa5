/*
 * Plain bean for one conversation: type, target id, latest message body, times and unread count,
 * each with getter and setter.
 */
package io.rong.imlib.model;

import java.io.Serializable;

/**
 * Stand-in for RongCloud IM's Conversation: one private, group or customer-service conversation
 * with its latest message, times and unread count, as the IM stand-in (RongIMClient) keeps it.
 */
public class Conversation implements Serializable {

    public enum ConversationType {
        /**
         * The SDK's enum has more types, such as system and chatroom.
         */
        PRIVATE("private"), GROUP("group"), CUSTOMER_SERVICE("customer_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name the conversation uri carries: rong://PACKAGE/conversation/NAME. */
        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private long sentTime;
    private long receivedTime;
    private int unreadMessageCount;

    public Conversation() {
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
