package com.norderel.online.model;

import java.io.Serializable;

/**
 * Serializable record of an award's content and get-time, both kept as Strings, so no date parsing
 * happens here.
 */
public class Awards implements Serializable {
    private String strContent;
    private String strGetTime;

    /**
     * Leaves both fields null until the setters run.
     */
    public Awards() {
    }

    public Awards(String strContent, String strGetTime) {
        this.strContent = strContent;
        this.strGetTime = strGetTime;
    }


    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public String getStrGetTime() {
        return strGetTime;
    }

    public void setStrGetTime(String strGetTime) {
        this.strGetTime = strGetTime;
    }
}
