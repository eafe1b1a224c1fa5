/*
 * Serializable holder that carries a request id separate from the friend's id, along with the
 * friend's name and a message. Every field is set and read through plain accessors, and nothing
 * checks or links the two ids.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class AddTeamData implements Serializable {
    private int nRequestID;
    private int nFriendID;
    private String strFriendName;
    private String strMessage;

    public int getnRequestID() {
        return nRequestID;
    }

    public void setnRequestID(int nRequestID) {
        this.nRequestID = nRequestID;
    }

    public int getnFriendID() {
        return nFriendID;
    }

    public void setnFriendID(int nFriendID) {
        this.nFriendID = nFriendID;
    }

    public String getStrFriendName() {
        return strFriendName;
    }

    public void setStrFriendName(String strFriendName) {
        this.strFriendName = strFriendName;
    }

    public String getStrMessage() {
        return strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }
}
