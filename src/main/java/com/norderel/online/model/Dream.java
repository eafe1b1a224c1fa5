/*
 * Holds one dream's summary as mutable fields with getters and setters, plus a clone method that
 * makes a shallow field-by-field copy. Setters store values unchecked. Ints default to 0 and
 * strings to null, except distance, which starts at 99999999 until setnDistance changes it.
 * Counts, targets and money fields are independent, and no method here derives one from another.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class Dream implements Serializable, Cloneable {

    private int userID;
    private String realName;
    private int dreamID;
    private String dreamName;
    private int followCount;//关注数
    private int diaryCount;//日记数
    private String titlePage;///< 封面页地址
    private int createTime;
    /**
     * allTarget and finishTarget are set independently, and no check keeps finishTarget within
     * allTarget.
     */
    private int allTarget;
    private int finishTarget;
    private int dreamStatus;//梦想状态
    /**
     * price and money are Strings that this class never parses or relates to the target counts.
     */
    private String price;
    private String money;
    private int rewardCount;
    /**
     * Starts non-zero, so a Dream whose distance was never set reads this value from getnDistance
     * rather than 0.
     */
    private int distance = 99999999;

    private int identity;//身份

    public int getnIdentity() {
        return identity;
    }
    public void setnIdentity(int identity) {
        this.identity = identity;
    }

    public Dream() {

    }

    public int getnDistance() {
        return distance;
    }

    public void setnDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Copies every field through Object.clone. All fields are ints or Strings, so the copy shares
     * only immutable String objects, and setters on one Dream never change the other.
     */
    @Override
    public Dream clone() {
        Dream obj = null;
        // The class implements Cloneable, so super.clone does not throw here. If it did, obj would
        // stay null and null would be returned.
        try {
            obj = (Dream) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return obj;
    }

    public String getStrMoney() {
        return money;
    }

    public void setStrMoney(String money) {
        this.money = money;
    }

    public int getnRewardCount() {
        return rewardCount;
    }

    public void setnRewardCount(int RewardCount) {
        this.rewardCount = RewardCount;
    }

    public String getStrPrice() {
        return price;
    }

    public void setStrPrice(String price) {
        this.price = price;
    }

    public int getnDreamStatus() {
        return dreamStatus;
    }

    public void setnDreamStatus(int dreamStatus) {
        this.dreamStatus = dreamStatus;
    }

    public int getnDreamID() {
        return dreamID;
    }

    public void setnDreamID(int dreamID) {
        this.dreamID = dreamID;
    }

    public String getStrRealName() {
        return realName;
    }

    public void setStrRealName(String realName) {
        this.realName = realName;
    }

    public int getnUserID() {
        return userID;
    }

    public void setnUserID(int userID) {
        this.userID = userID;
    }

    public String getStrDreamName() {
        return dreamName;
    }

    public void setStrDreamName(String dreamName) {
        this.dreamName = dreamName;
    }

    public int getnFollowCount() {
        return followCount;
    }

    public void setnFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getnDiaryCount() {
        return diaryCount;
    }

    public void setnDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public String getStrTitlePage() {
        return titlePage;
    }

    public void setStrTitlePage(String titlePage) {
        this.titlePage = titlePage;
    }

    public int getnCreateTime() {
        return createTime;
    }

    public void setnCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getnAllTarget() {
        return allTarget;
    }

    public void setnAllTarget(int allTarget) {
        this.allTarget = allTarget;
    }

    public int getnFinishTarget() {
        return finishTarget;
    }

    public void setnFinishTarget(int finishTarget) {
        this.finishTarget = finishTarget;
    }
}
