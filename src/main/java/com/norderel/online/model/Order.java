/*
 * Describes one order as a serializable value: the buyer's id, name and avatar, the order number,
 * creation time, price, status and description, the shop's id, name and icon, and the list of
 * Goods in it. Each method only gets or sets one field, so any checks on status values or prices
 * happen outside this class.
 */
package com.norderel.online.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
    private int orderId;  //订单ID
    private int userId;  //用户ID
    private String realName;  //真实姓名
    private String avatar;  //头像
    /**
     * The order number is a String while orderId is an int, so they are two separate identifiers
     * and neither is derived from the other here.
     */
    private String orderNum;  //订单号
    private int createTime; //创建时间
    /**
     * As in Goods, the price is a String, and this class computes no total from goodsList.
     */
    private String price;  //价格
    private int status;  //状态
    private String content; //描述
    private int shopId; //店铺Id
    private String shopName; //店铺名称
    private String shopImage; //店铺图标
    /**
     * setGoodsList stores the list object it is given, not a copy, so later changes made by the
     * caller show up through getGoodsList; the field is null until it is set.
     */
    private List<Goods> goodsList; //商品列表

    public int getnShopID() {
        return shopId;
    }

    public void setnShopID(int shopId) {
        this.shopId = shopId;
    }

    public String getStrShopName() {
        return shopName;
    }

    public void setStrShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStrShopImage() {
        return shopImage;
    }

    public void setStrShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public int getnOrderID() {
        return orderId;
    }

    public void setnOrderID(int orderId) {
        this.orderId = orderId;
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

    public String getStrOrderNum() {
        return orderNum;
    }

    public void setStrOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getnCreateTime() {
        return createTime;
    }

    public void setnCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getStrPrice() {
        return price;
    }

    public void setStrPrice(String price) {
        this.price = price;
    }

    public int getnStatus() {
        return status;
    }

    public void setnStatus(int status) {
        this.status = status;
    }

    public String getStrContent() {
        return content;
    }

    public void setStrContent(String content) {
        this.content = content;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }
}
