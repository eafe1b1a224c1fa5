/*
 * Holds one work-history entry as four text fields: company, position, start time and end time.
 * Instances come from the empty constructor plus setters or from the four-argument constructor.
 * Nothing parses the times or checks that the start comes before the end.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class Work implements Serializable {

    private String strCompany;
    private String strPosition;
    private String strStartTime;
    private String strEndTime;

    public Work(){}

    /**
     * Takes arguments in field order: company, position, start time, end time.
     */
    public Work(String strCompany, String strPosition, String strStartTime, String strEndTime) {
        this.strCompany = strCompany;
        this.strPosition = strPosition;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
    }

    public String getStrCompany() {
        return strCompany;
    }

    public void setStrCompany(String strCompany) {
        this.strCompany = strCompany;
    }

    public String getStrPosition() {
        return strPosition;
    }

    public void setStrPosition(String strPosition) {
        this.strPosition = strPosition;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }
}
