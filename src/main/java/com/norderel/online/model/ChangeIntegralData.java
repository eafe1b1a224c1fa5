/*
 * Serializable record of an integral value, a total and a remark. The two ints are set
 * independently, and nothing checks that nTotalIntegral agrees with nIntegral.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class ChangeIntegralData implements Serializable{
    private int nIntegral;
    private int nTotalIntegral;
    private String strRemark;

    public int getnIntegral() {
        return nIntegral;
    }

    public void setnIntegral(int nIntegral) {
        this.nIntegral = nIntegral;
    }

    public int getnTotalIntegral() {
        return nTotalIntegral;
    }

    public void setnTotalIntegral(int nTotalIntegral) {
        this.nTotalIntegral = nTotalIntegral;
    }

    public String getStrRemark() {
        return strRemark;
    }

    public void setStrRemark(String strRemark) {
        this.strRemark = strRemark;
    }
}
