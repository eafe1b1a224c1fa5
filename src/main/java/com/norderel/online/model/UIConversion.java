/*
 * Pairs a conversation from the io.rong.imlib library with the User on the other side and a
 * receive time that starts at 0; each of the three fields has only a getter and a setter.
 */
package com.norderel.online.model;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;

public class UIConversion implements Serializable {

    private int receiveTime = 0;

    public int getnReceiveTime() {
        return receiveTime;
    }

    public void setnReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private User user; //用户

    public Conversation getrConversation() {
        return conversation;
    }

    public void setrConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    private Conversation conversation;
}
