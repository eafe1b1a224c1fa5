package com.norderel.online.model;

import java.io.Serializable;

/**
 * 梦想圈消息
 *
 */
public class DreamCircleMessage implements Serializable {
    /**
     * 梦想点赞
     */
    public final static String TYPE_DREAM_PRAISE = "dream_praise";
    /**
     * 梦想评论
     */
    public final static String TYPE_DREAM_COMMENT = "dream_comment";
    /**
     * 梦想日记点赞
     */
    public final static String TYPE_DIARY_PRAISE = "diary_praise";
    /**
     * 梦想日记评论
     */
    public final static String TYPE_DIARY_COMMENT = "diary_comment";

    private int userID;///< 用户ID
    private String realName;///< 真实姓名
    private String avatar;///< 头像
    private int createTime;///< 时间
    private int ID;///< 梦想ID
    private String content;///< 梦想名称
    private String image;///< 图片地址
    /**
     * Meant to hold one of the TYPE_ constants above, but the setter accepts any string, including
     * null. Compare with TYPE_DREAM_PRAISE.equals(getStrType()) rather than ==, because a value
     * read back from elsewhere is a separate String instance. Calling equals on the constant also
     * copes with a null type.
     */
    private String type;///<消息类型
    private String comment;///< 回复内容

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
     * 获取真实姓名
     *
     * @return 真实姓名
     */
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
     * 获取头像
     *
     * @return 头像
     */
    public String getStrAvatar() {
        return avatar;
    }

    /**
     * 设置头像
     *
     * @param avatar
     *            头像
     */
    public void setStrAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 获取时间
     *
     * @return 时间
     */
    public int getnCreateTime() {
        return createTime;
    }

    /**
     * 设置时间
     *
     * @param createTime
     *            时间
     */
    public void setnCreateTime(int createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取梦想ID
     *
     * @return 梦想ID
     */
    public int getnID() {
        return ID;
    }

    /**
     * 设置梦想ID
     *
     * @param ID
     *            梦想ID
     */
    public void setnID(int ID) {
        this.ID = ID;
    }

    /**
     * 获取梦想名称
     *
     * @return 梦想名称
     */
    public String getStrContent() {
        return content;
    }

    /**
     * 设置梦想名称
     *
     * @param content
     *            梦想名称
     */
    public void setStrContent(String content) {
        this.content = content;
    }

    /**
     * 获取图片地址
     *
     * @return 图片地址
     */
    public String getStrImage() {
        return image;
    }

    /**
     * 设置图片地址
     *
     * @param image
     */
    public void setStrImage(String image) {
        this.image = image;
    }

    public String getStrType() {
        return type;
    }

    public void setStrType(String type) {
        this.type = type;
    }

    public String getStrComment() {
        return comment;
    }

    public void setStrComment(String comment) {
        this.comment = comment;
    }
}
