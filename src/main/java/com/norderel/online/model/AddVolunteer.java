/*
 * Serializable record of a post name with two counts, set through the constructor or the setters.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class AddVolunteer implements Serializable {

    private String strPostName;
    private int nMaxCount;
    private int nHadCount;

    /**
     * The only constructor needs all three values, and no check relates the counts, so nHadCount
     * may exceed nMaxCount or be negative.
     */
    public AddVolunteer(String strPostName, int nMaxCount, int nHadCount) {
        this.strPostName = strPostName;
        this.nMaxCount = nMaxCount;
        this.nHadCount = nHadCount;
    }

    public String getStrPostName() {
        return strPostName;
    }

    public void setStrPostName(String strPostName) {
        this.strPostName = strPostName;
    }

    public int getnMaxCount() {
        return nMaxCount;
    }

    public void setnMaxCount(int nMaxCount) {
        this.nMaxCount = nMaxCount;
    }

    public int getnHadCount() {
        return nHadCount;
    }

    public void setnHadCount(int nHadCount) {
        this.nHadCount = nHadCount;
    }
}
