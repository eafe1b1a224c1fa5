/*
 * Holds one user's id, real name, nickname, gender and avatar, plus the name, id and cover of that
 * user's dream, each behind a getter and a setter.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class User implements Serializable {
    private String dreamName; //梦想名称
    private String titlePage; //封面ID
    private int dreamId; //梦想ID
    private int userId; //用户ID
    private String realName; //真实姓名
    private String nickName; //昵称
    /**
     * Gender is an int; this class accepts any value and gives the numbers no meaning.
     */
    private int gender; //性别
    private String avatar; //头像ID

    /**
     * The no-argument constructor leaves every field unset, so all values must come from the
     * setters.
     */
    public User(){}

    /**
     * Sets only the id, real name, gender and avatar; dreamName, titlePage and nickName stay null
     * and dreamId stays 0 until their setters run.
     */
    public User(int userId, String realName, int gender, String avatar) {
        this.userId = userId;
        this.realName = realName;
        this.gender = gender;
        this.avatar= avatar;
    }

    public String getStrDreamName() {
        return dreamName;
    }

    public void setStrDreamName(String dreamName) {
        this.dreamName = dreamName;
    }

    public String getStrTitlePage() {
        return titlePage;
    }

    public void setStrTitlePage(String titlePage) {
        this.titlePage = titlePage;
    }

    public int getnDreamID() {
        return dreamId;
    }

    public void setnDreamID(int dreamId) {
        this.dreamId = dreamId;
    }

    public int getnUserID() {
        return userId;
    }

    public void setnUserID(int userId) {
        this.userId = userId;
    }

    public String getStrRealName() {
        return realName;
    }

    public void setStrRealName(String realName) {
        this.realName = realName;
    }

    public String getStrNickName() {
        return nickName;
    }

    public void setStrNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStrAvatar() {
        return avatar;
    }

    public void setStrAvatar(String avatar) {
        this.avatar= avatar;
    }

    public int getnGender() {
        return gender;
    }

    public void setnGender(int gender) {
        this.gender = gender;
    }
}
