/*
 * Serializable comment with its author's id, name and avatar, text, creation time and image list.
 * It also carries nFid and a second user's id, name and avatar under the At prefix. All values are
 * stored and returned as given.
 */
package com.norderel.online.model;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
    private int nCommentID;
    private int nUserID;
    private int nCreateTime;
    private String strRealName;
    private String strAvatar;
    private String strContent;

    private int nFid;
    /**
     * An int, so an unset value reads as 0, and callers cannot tell unset from an explicit 0.
     */
    private int nAtUserID;
    private String strAtRealName;
    private String strAtAvatar;
    /**
     * Null until set.
     */
    private List<Image> imageList;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this comment.
     */
    public List<Image> getImageList() {
        return imageList;
    }

    /**
     * Keeps the caller's reference, so the caller's later edits show here.
     */
    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public int getnFid() {
        return nFid;
    }

    public void setnFid(int nFid) {
        this.nFid = nFid;
    }

    public int getnAtUserID() {
        return nAtUserID;
    }

    public void setnAtUserID(int nAtUserID) {
        this.nAtUserID = nAtUserID;
    }

    public String getStrAtRealName() {
        return strAtRealName;
    }

    public void setStrAtRealName(String strAtRealName) {
        this.strAtRealName = strAtRealName;
    }

    public String getStrAtAvatar() {
        return strAtAvatar;
    }

    public void setStrAtAvatar(String strAtAvatar) {
        this.strAtAvatar = strAtAvatar;
    }

    public int getnCommentID() {
        return nCommentID;
    }

    public void setnCommentID(int nCommentID) {
        this.nCommentID = nCommentID;
    }

    public int getnUserID() {
        return nUserID;
    }

    public void setnUserID(int nUserID) {
        this.nUserID = nUserID;
    }

    public int getnCreateTime() {
        return nCreateTime;
    }

    public void setnCreateTime(int nCreateTime) {
        this.nCreateTime = nCreateTime;
    }

    public String getStrRealName() {
        return strRealName;
    }

    public void setStrRealName(String strRealName) {
        this.strRealName = strRealName;
    }

    public String getStrAvatar() {
        return strAvatar;
    }

    public void setStrAvatar(String strAvatar) {
        this.strAvatar = strAvatar;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }
}
