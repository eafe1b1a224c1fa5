/*
 * Holds one goods listing as a plain serializable value: the listing's own data, the poster's
 * name, avatar and mobile, counters, the current viewer's follow and praise flags, and order
 * fields for quantity, receiver, phone and address. Every method only reads or writes one field,
 * so the class enforces no rules, and any field left unset stays null or 0, except distance. The
 * getters and setters use an n or Str prefix and sometimes ID instead of Id, and callers must use
 * those names rather than the field names.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class Goods implements Serializable{
    /**
     * Read and written through getnGoodsID and setnGoodsID; the accessor spells ID in capitals
     * while the field uses Id.
     */
    private int goodsId; //商品ID
    private int userId; //用户ID
    private String realName; //真实姓名
    private String avatar; //头像
    private String mobile; //手机
    private String goodsName;//商品名称
    private String content; //商品描述
    private int stockNumber; //库存数量
    private int soldNumber; //已售数量
    private int followCount; //关注数
    /**
     * Kept as a String, so whatever identifies the cover image passes through unchanged with no
     * parsing.
     */
    private String titlePage; //封面ID
    /**
     * Stored as an int, unlike Pic, whose creation time is a long.
     */
    private int createTime; //创建时间
    private int goodsStatus;//商品状态
    private int praiseCount; //点赞数
    private int commentCount; //评论数
    /**
     * Both flags are ints rather than booleans, so the class puts no limit on their values, and
     * each is 0 until set.
     */
    private int isFollow; //我是否关注
    private int isPraise; //我是否点赞
    /**
     * The price is a String, so this class does no arithmetic or rounding on it; callers that add
     * or compare prices must parse it first.
     */
    private String price; //价格
    /**
     * Order keeps its items as a List of Goods, so these quantity and receiver fields let one
     * Goods describe an ordered line as well as a listing.
     */
    private int number; //数量
    private String contact; //收货人
    private String telPhone; //电话
    private String address; //地址
    /**
     * Starts at 99999999 instead of 0, so a Goods whose distance was never set reports that large
     * value from getnDistance rather than looking like zero distance.
     */
    private int distance=99999999; //距离
    public int getnDistance() {
        return distance;
    }

    public void setnDistance(int distance) {
        this.distance = distance;
    }

    public int getnNumber() {
        return number;
    }

    public void setnNumber(int number) {
        this.number = number;
    }

    public String getStrContact() {
        return contact;
    }

    public void setStrContact(String contact) {
        this.contact = contact;
    }

    public String getStrTelPhone() {
        return telPhone;
    }

    public void setStrTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getStrAddress() {
        return address;
    }

    public void setStrAddress(String address) {
        this.address = address;
    }

    public String getStrPrice() {
        return price;
    }

    public void setStrPrice(String price) {
        this.price = price;
    }

    public int getnGoodsID() {
        return goodsId;
    }

    public void setnGoodsID(int goodsId) {
        this.goodsId = goodsId;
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
        this.avatar = avatar;
    }

    public String getStrMobile() {
        return mobile;
    }

    public void setStrMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStrGoodsName() {
        return goodsName;
    }

    public void setStrGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStrContent() {
        return content;
    }

    public void setStrContent(String content) {
        this.content = content;
    }

    public int getnStockNumber() {
        return stockNumber;
    }

    public void setnStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public int getnSoldNumber() {
        return soldNumber;
    }

    public void setnSoldNumber(int soldNumber) {
        this.soldNumber = soldNumber;
    }

    public int getnFollowCount() {
        return followCount;
    }

    public void setnFollowCount(int followCount) {
        this.followCount = followCount;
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

    public int getnGoodsStatus() {
        return goodsStatus;
    }

    public void setnGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getnPraiseCount() {
        return praiseCount;
    }

    public void setnPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getnCommentCount() {
        return commentCount;
    }

    public void setnCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getnIsFollow() {
        return isFollow;
    }

    public void setnIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getnIsPraise() {
        return isPraise;
    }

    public void setnIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
