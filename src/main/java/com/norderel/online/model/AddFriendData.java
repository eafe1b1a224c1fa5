/*
 * Serializable holder for a friend's numeric id and name plus a message, read and written only
 * through plain getters and setters that do no validation.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class AddFriendData implements Serializable {
    private int nFriendID;
    private String strFriendName;
    private String strMessage;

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
