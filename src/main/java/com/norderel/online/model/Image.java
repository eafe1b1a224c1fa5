/*
 * Holds one image as a serializable value: a String image and an int imageId, which are separate
 * fields so setting one never changes the other, plus a url; each field has one getter and one
 * setter.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class Image implements Serializable{
    private String image; //图片ID
    private int imageId; //图片ID
    private String url; //图片地址
    public String getStrUrl() {
        return url;
    }

    public void setStrUrl(String url) {
        this.url = url;
    }

    public int getnImageId() {
        return imageId;
    }

    public void setnImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getStrImage() {
        return image;
    }

    public void setStrImage(String image) {
        this.image = image;
    }
}
