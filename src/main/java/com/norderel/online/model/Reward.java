/*
 * Holds one appreciation payment: its id, the giving user's id, name and avatar, the amount and
 * the creation time. Each field sits behind a getter and a setter, and none of them checks its
 * value.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class Reward implements Serializable {
    private int rewardId; //赞赏ID
    private int userId; //用户ID
    private String realName; //真实姓名
    private String avatar; //头像ID
    /**
     * The amount is a String, so sums or comparisons need it parsed first; setStrMoney stores
     * exactly what it is given.
     */
    private String money; //赞赏金额
    private int createTime; //创建时间

    public int getnRewardID() {
        return rewardId;
    }

    public void setnRewardID(int rewardId) {
        this.rewardId = rewardId;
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

    public String getStrAvatar() {
        return avatar;
    }

    public void setStrAvatar(String avatar) {
        this.avatar= avatar;
    }

    public String getStrMoney() {
        return money;
    }

    public void setStrMoney(String money) {
        this.money = money;
    }

    public int getnCreateTime() {
        return createTime;
    }

    public void setnCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
