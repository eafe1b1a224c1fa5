package com.norderel.online.model;

import android.content.Context;

import com.norderel.online.R;

import java.io.Serializable;

/**
 * 好友
 *
 */
public class Friend implements Serializable {

    private int userID;///< 用户ID
    private int friendID;///< 好友ID
    private int friendStatus;///< 好友状态

    private int dreamID;///< 梦想ID
    /**
     * Integer role code, separate from the String partnerRole. getPostText maps 400, 300 and 200
     * to titles and every other value to assistant.
     */
    private int role;///< 角色
    private String realName;///< 真实姓名
    private String nickName;///< 昵称
    private String avatar;///< 头像路径
    private String remark;///< 好友备注

    private int teamID;///< 梦想团队ID
    private String dreamName;///< 梦想名称
    private String partnerRole;///< 队员等级
    private int gender;///< 性别
    private int rank;///< 排名
    private int integral;///< 积分

    /**
     * 获取队员等级
     *
     * @return 队员等级
     */
    public String getStrPartnerRole() {
        return partnerRole;
    }

    /**
     * 设置队员等级
     *
     * @param partnerRole
     *            队员等级
     */
    public void setStrPartnerRole(String partnerRole) {
        this.partnerRole = partnerRole;
    }

    /**
     * 汉语拼音转换成字母
     */
    public String sortLetters;
    /**
     * Neither constructor sets the public sortLetters field, so it stays null until assigned
     * directly; it has no accessor.
     */
    public Friend() {
        super();
    }

    /**
     * Sets only friendID, realName, avatar and gender. userID, friendStatus, dreamID, role,
     * teamID, rank and integral stay 0, and the remaining strings stay null.
     */
    public Friend(int friendID, String realName, String avatar,
                  int gender) {
        super();
        this.friendID = friendID;
        this.realName = realName;
        this.avatar = avatar;
        this.gender = gender;
    }
    /**
     * 获取好友备注
     *
     * @return 好友备注
     */
    public String getStrRemark() {
        return remark;
    }

    /**
     * 设置好友备注
     *
     * @param remark
     *            好友备注
     */
    public void setStrRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取梦想ID
     *
     * @return 梦想ID
     */
    public int getnDreamID() {
        return dreamID;
    }

    /**
     * 设置梦想ID
     *
     * @param dreamID
     *            梦想ID
     */
    public void setnDreamID(int dreamID) {
        this.dreamID = dreamID;
    }

    /**
     * 获取梦想名称
     *
     * @return 梦想名称
     */
    public String getStrDreamName() {
        return dreamName;
    }

    /**
     * 设置梦想名称
     *
     * @param dreamName
     *            梦想名称
     */
    public void setStrDreamName(String dreamName) {
        this.dreamName = dreamName;
    }

    /**
     * 获取积分
     *
     * @return 积分
     */
    public int getnIntegral() {
        return integral;
    }

    /**
     * 设置积分
     *
     * @param integral
     *            积分
     */
    public void setnIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * 获取排名
     *
     * @return 排名
     */
    public int getnRank() {
        return rank;
    }

    /**
     * 设置排名
     *
     * @param rank
     *            排名
     */
    public void setnRank(int rank) {
        this.rank = rank;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public int getnUserID() {
        return userID;
    }

    /**
     * 设置用户ID
     *
     * @param userID
     *            用户ID
     */
    public void setnUserID(int userID) {
        this.userID = userID;
    }

    /**
     * 获取好友状态
     *
     * @return 好友状态
     */
    public int getnFriendStatus() {
        return friendStatus;
    }

    /**
     * 设置好友状态
     *
     * @param friendStatus
     *            好友状态
     */
    public void setnFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    /**
     * 获取梦想团队ID
     *
     * @return 梦想团队ID
     */
    public int getnTeamID() {
        return teamID;
    }

    /**
     * 设置梦想团队ID
     *
     * @param teamID
     *            梦想团队ID
     */
    public void setnTeamID(int teamID) {
        this.teamID = teamID;
    }

    public int getnRole() {
        return role;
    }

    public void setnRole(int role) {
        this.role = role;
    }

    /**
     * 获取好友ID
     *
     * @return
     */
    public int getnFriendID() {
        return friendID;
    }

    /**
     * 设置好友ID
     *
     * @param friendID
     */
    public void setnFriendID(int friendID) {
        this.friendID = friendID;
    }

    public String getStrRealName() {
        return realName;
    }

    /**
     * 设置真实姓名
     *
     * @param realName
     *            真实姓名
     */
    public void setStrRealName(String realName) {
        this.realName = realName;
    }

    /**
     * 获取昵称
     *
     * @return 昵称
     */
    public String getStrNickName() {
        return nickName;
    }

    /**
     * 设置昵称
     *
     * @param nickName
     *            昵称
     */
    public void setStrNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 获取头像路径
     *
     * @return 头像路径
     */
    public String getStrAvatar() {
        return avatar;
    }

    /**
     * 设置头像路径
     *
     * @param avatar
     *            头像路径
     */
    public void setStrAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 获取性别
     *
     * @return 性别
     */
    public int getnGender() {
        return gender;
    }

    /**
     * 设置性别
     *
     * @param gender
     *            性别
     */
    public void setnGender(int gender) {
        this.gender = gender;
    }

    /**
     * 获取岗位
     *
     * @param context
     * @param role
     * @return
     */
    public static String getPostText(Context context, int role) {
        // Static, and it does not read any Friend's role: the caller passes the code, for example
        // getPostText(context, friend.getnRole()). The Context is used only to resolve the string
        // resource, so the text follows the app's current language.
        int resId;
        switch (role) {
            case 400:
                resId = R.string.commander;
                break;
            case 300:
                resId = R.string.vice_commander;
                break;
            case 200:
                resId = R.string.director;
                break;
            // Every code other than 400, 300 and 200 lands here, including 0 for an unset role as
            // well as values like 100 or 500. All of them get the assistant text.
            default:
                resId = R.string.assistant;
        }
        return context.getString(resId);
    }
}
