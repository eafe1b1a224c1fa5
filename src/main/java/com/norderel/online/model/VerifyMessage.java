/*
 * Holds one verification request record: ids, gender, result, creation time as an int, and text
 * for name, avatar and message, plus a local fromMsg flag. It also acts as its own Comparator, so
 * any instance can be passed to a sort to order a list of records by creation time, newest first.
 */
package com.norderel.online.model;

import java.io.Serializable;
import java.util.Comparator;

public class VerifyMessage implements Serializable, Comparator<VerifyMessage> {

    private int nRequestID;
    private int nFriendID;
    private int nGender;
    private int nResult;
    private int nCreateTime;
    private String strRealName;
    private String strAvatar;
    private String strMessage;

    /**
     * Starts false and changes only through setIsFromMsg.
     */
    private boolean fromMsg = false;

    public boolean isFromMsg() {
        return fromMsg;
    }

    public void setIsFromMsg(boolean fromMsg) {
        this.fromMsg = fromMsg;
    }

    public int getnCreateTime() {
        return nCreateTime;
    }

    public void setnCreateTime(int nCreateTime) {
        this.nCreateTime = nCreateTime;
    }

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

    public int getnGender() {
        return nGender;
    }

    public void setnGender(int nGender) {
        this.nGender = nGender;
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public String getStrRealName() {
        return strRealName;
    }

    public void setStrRealName(String strRealName) {
        this.strRealName = strRealName;
    }

    public String getStrAvatar() {
        return strAvatar;
    }

    public void setStrAvatar(String strAvatar) {
        this.strAvatar = strAvatar;
    }

    public String getStrMessage() {
        return strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    /**
     * Compares with relational operators rather than subtraction, so no int overflow can flip the
     * sign, and the receiving instance is ignored. Times 100 and 50 give -1, so 100 sorts ahead;
     * equal times give 0.
     */
    @Override
    public int compare(VerifyMessage verifyMessage, VerifyMessage t1) {
        return verifyMessage.getnCreateTime() > t1.getnCreateTime() ? -1
                : (verifyMessage.getnCreateTime() == t1.getnCreateTime() ? 0 : 1);
    }
}
