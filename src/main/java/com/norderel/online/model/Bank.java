package com.norderel.online.model;

import java.io.Serializable;

/**
 * Serializable bank card record that holds the card's details and a selected flag. The
 * five-argument constructor sets the id, bank name, card number, card name and selection. The
 * no-arg constructor leaves every field at its Java default.
 */
public class Bank implements Serializable {
    private int nCardID;
    private int nCreateTime;
    private String strBankName;
    private String strCardType;
    private String strCardNumber;
    private String strCardName;
    /**
     * Set on its own; nothing derives it from strCardNumber, so the two can disagree.
     */
    private String strLastNum;
    /**
     * False unless the five-argument constructor or setSelected sets it.
     */
    private boolean selected;

    public Bank() {
    }

    /**
     * Leaves nCreateTime at 0 and strCardType and strLastNum null.
     */
    public Bank(int nCardID, String strBankName, String strCardNumber, String strCardName,boolean selected) {
        this.nCardID = nCardID;
        this.strBankName = strBankName;
        this.strCardNumber = strCardNumber;
        this.strCardName = strCardName;
        this.selected = selected;
    }

    public String getStrLastNum() {
        return strLastNum;
    }

    public void setStrLastNum(String strLastNum) {
        this.strLastNum = strLastNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getnCardID() {
        return nCardID;
    }

    public void setnCardID(int nCardID) {
        this.nCardID = nCardID;
    }

    public int getnCreateTime() {
        return nCreateTime;
    }

    public void setnCreateTime(int nCreateTime) {
        this.nCreateTime = nCreateTime;
    }

    public String getStrBankName() {
        return strBankName;
    }

    public void setStrBankName(String strBankName) {
        this.strBankName = strBankName;
    }

    public String getStrCardType() {
        return strCardType;
    }

    public void setStrCardType(String strCardType) {
        this.strCardType = strCardType;
    }

    public String getStrCardNumber() {
        return strCardNumber;
    }

    public void setStrCardNumber(String strCardNumber) {
        this.strCardNumber = strCardNumber;
    }

    public String getStrCardName() {
        return strCardName;
    }

    public void setStrCardName(String strCardName) {
        this.strCardName = strCardName;
    }
}
