package com.norderel.online.model;

import java.io.Serializable;

/**
 * Serializable record of a bonus with a user's name and avatar, several int counts, type, status,
 * sort and time fields, a password string and two amounts. The amounts strPrice and strMyPrice are
 * Strings that start at "0.00", so a new object reads as a zero amount rather than null. Every
 * other field starts at its Java default, and the accessors do no validation.
 */
public class Bonus implements Serializable {
    /**
     * The spelling nBounsID is shared by the field and both accessors, so keep them matching if
     * either changes.
     */
    private int nBounsID;
    private int nUserID;
    private int nGender;
    private int nReceiver;
    private int nBonusType;
    private int nNumber;
    /**
     * Independent of nNumber; nothing here keeps it within nNumber.
     */
    private int nOverNumber;
    private int nStatus;
    private int nCreateTime;
    /**
     * Only stored here; this class does no sorting.
     */
    private int nSort;
    private String strRealName;
    private String strAvatar;
    /**
     * Kept as a String, so callers must parse it before any arithmetic.
     */
    private String strPrice = "0.00";
    private String strPassWord;
    /**
     * Has the same default as strPrice, but passing null to the setter replaces it with null.
     */
    private String strMyPrice = "0.00";

    public int getnSort() {
        return nSort;
    }

    public void setnSort(int nSort) {
        this.nSort = nSort;
    }

    public String getStrMyPrice() {
        return strMyPrice;
    }

    public void setStrMyPrice(String strMyPrice) {
        this.strMyPrice = strMyPrice;
    }

    public int getnBounsID() {
        return nBounsID;
    }

    public void setnBounsID(int nBounsID) {
        this.nBounsID = nBounsID;
    }

    public int getnUserID() {
        return nUserID;
    }

    public void setnUserID(int nUserID) {
        this.nUserID = nUserID;
    }

    public int getnGender() {
        return nGender;
    }

    public void setnGender(int nGender) {
        this.nGender = nGender;
    }

    public int getnReceiver() {
        return nReceiver;
    }

    public void setnReceiver(int nReceiver) {
        this.nReceiver = nReceiver;
    }

    public int getnBonusType() {
        return nBonusType;
    }

    public void setnBonusType(int nBonusType) {
        this.nBonusType = nBonusType;
    }

    public int getnNumber() {
        return nNumber;
    }

    public void setnNumber(int nNumber) {
        this.nNumber = nNumber;
    }

    public int getnOverNumber() {
        return nOverNumber;
    }

    public void setnOverNumber(int nOverNumber) {
        this.nOverNumber = nOverNumber;
    }

    public int getnStatus() {
        return nStatus;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public int getnCreateTime() {
        return nCreateTime;
    }

    public void setnCreateTime(int nCreateTime) {
        this.nCreateTime = nCreateTime;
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

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrPassWord() {
        return strPassWord;
    }

    public void setStrPassWord(String strPassWord) {
        this.strPassWord = strPassWord;
    }
}
