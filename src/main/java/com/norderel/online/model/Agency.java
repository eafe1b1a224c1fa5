/*
 * Serializable pair of a numeric id and an agency name with plain accessors.
 */
package com.norderel.online.model;

import java.io.Serializable;

/**
 * 机构
 */

public class Agency implements Serializable {
    private int nID;
    private String strAgencyName;

    public int getnID() {
        return nID;
    }

    public void setnID(int nID) {
        this.nID = nID;
    }

    public String getStrAgencyName() {
        return strAgencyName;
    }

    public void setStrAgencyName(String strAgencyName) {
        this.strAgencyName = strAgencyName;
    }
}
