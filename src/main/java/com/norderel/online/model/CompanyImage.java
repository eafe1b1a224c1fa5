/*
 * Serializable wrapper around one strImages string, stored with no parsing.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class CompanyImage implements Serializable {
    private String strImages;

    public String getStrImages() {
        return strImages;
    }

    public void setStrImages(String strImages) {
        this.strImages = strImages;
    }
}
