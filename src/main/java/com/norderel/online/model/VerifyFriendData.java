/*
 * Holds a friend id, a friend name and an int result as serializable fields with plain getters and
 * setters; the ints default to 0 and the name to null until set.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class VerifyFriendData implements Serializable {

    private int nFriendID;
    private String strFriendName;
    private int nResult;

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

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }
}
