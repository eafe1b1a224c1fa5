package com.norderel.online.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable entry tied to a dream by nDreamID, with its strGain text, praise and comment
 * counts, and creation time. It holds both a single strImage string and an imageList, and the
 * author's id, name, gender and avatar. nIsPraise is a separate int beside the praise count. The
 * accessors store values as given, so nothing keeps the counts or the two image fields consistent.
 */
public class Daily implements Serializable {
    /**
     * Spelled nDiaryid with a lowercase id, unlike nDreamID, and the accessors use the same
     * spelling.
     */
    private int nDiaryid;
    private int nDreamID;
    private String strDreamName;
    private String strGain;
    /**
     * Not changed when nIsPraise changes, so code that changes one must update the other itself.
     */
    private int nPraiseCount;
    private int nCommentCount;
    private int nCreateTime;
    /**
     * Separate from imageList; setting one leaves the other as it was.
     */
    private String strImage;
    /**
     * Stored and returned by reference, never copied, and null until set.
     */
    private List<Image> imageList;
    private int nUserID;
    private String strRealName;
    private int nGender;
    private String strAvatar;
    /**
     * An int rather than a boolean, so it can hold any value; this class defines no meaning for
     * those values.
     */
    private int nIsPraise;

    public int getnIsPraise() {
        return nIsPraise;
    }

    public void setnIsPraise(int nIsPraise) {
        this.nIsPraise = nIsPraise;
    }

    public int getnUserID() {
        return nUserID;
    }

    public void setnUserID(int nUserID) {
        this.nUserID = nUserID;
    }

    public String getStrRealName() {
        return strRealName;
    }

    public void setStrRealName(String strRealName) {
        this.strRealName = strRealName;
    }

    public int getnGender() {
        return nGender;
    }

    public void setnGender(int nGender) {
        this.nGender = nGender;
    }

    public String getStrAvatar() {
        return strAvatar;
    }

    public void setStrAvatar(String strAvatar) {
        this.strAvatar = strAvatar;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public int getnDreamID() {
        return nDreamID;
    }

    public void setnDreamID(int nDreamID) {
        this.nDreamID = nDreamID;
    }

    public String getStrDreamName() {
        return strDreamName;
    }

    public void setStrDreamName(String strDreamName) {
        this.strDreamName = strDreamName;
    }

    public int getnDiaryid() {
        return nDiaryid;
    }

    public void setnDiaryid(int nDiaryid) {
        this.nDiaryid = nDiaryid;
    }

    public String getStrGain() {
        return strGain;
    }

    public void setStrGain(String strGain) {
        this.strGain = strGain;
    }

    public int getnPraiseCount() {
        return nPraiseCount;
    }

    public void setnPraiseCount(int nPraiseCount) {
        this.nPraiseCount = nPraiseCount;
    }

    public int getnCommentCount() {
        return nCommentCount;
    }

    public void setnCommentCount(int nCommentCount) {
        this.nCommentCount = nCommentCount;
    }

    public int getnCreateTime() {
        return nCreateTime;
    }

    public void setnCreateTime(int nCreateTime) {
        this.nCreateTime = nCreateTime;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }
}
