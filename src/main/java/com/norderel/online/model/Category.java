/*
 * Serializable category with an id, icon, name and dream count, plus an isNull flag that is not
 * set from those fields. The flag starts false and changes only through setIsNull.
 */
package com.norderel.online.model;

import java.io.Serializable;

/**
 * 梦想分类
 */

public class Category implements Serializable {
    private int nCategoryID;
    private String strCategoryIcon;
    private String strCategoryName;
    private int nDreamCount;
    /**
     * The accessors are named isNull and setIsNull, which differs from the usual isX/setX pairing
     * that bean-style tools expect.
     */
    private boolean isNull = false;

    public String getStrCategoryIcon() {
        return strCategoryIcon;
    }

    public void setStrCategoryIcon(String strCategoryIcon) {
        this.strCategoryIcon = strCategoryIcon;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setIsNull(boolean aNull) {
        isNull = aNull;
    }

    public int getnCategoryID() {
        return nCategoryID;
    }

    public void setnCategoryID(int nCategoryID) {
        this.nCategoryID = nCategoryID;
    }

    public String getStrCategoryName() {
        return strCategoryName;
    }

    public void setStrCategoryName(String strCategoryName) {
        this.strCategoryName = strCategoryName;
    }

    public int getnDreamCount() {
        return nDreamCount;
    }

    public void setnDreamCount(int nDreamCount) {
        this.nDreamCount = nDreamCount;
    }
}
