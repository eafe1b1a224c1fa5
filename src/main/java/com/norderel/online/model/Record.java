/*
 * Holds one transaction record: its serial number, title, amount and creation time, each behind a
 * getter and a setter.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class Record implements Serializable{
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without going through the accessors.
     */
    String orderId; //流水号id
    String title; //名称
    String price; //交易金额
    int createTime; //创建时间

    public String getStrOrderID() {
        return orderId;
    }

    public void setStrOrderID(String orderId) {
        this.orderId = orderId;
    }

    public String getStrTitle() {
        return title;
    }

    public void setStrTitle(String title) {
        this.title = title;
    }

    public String getStrPrice() {
        return price;
    }

    public void setStrPrice(String price) {
        this.price = price;
    }

    public int getnCreateTime() {
        return createTime;
    }

    public void setnCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
