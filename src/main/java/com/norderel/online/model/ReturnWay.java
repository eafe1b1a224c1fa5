/*
 * Describes one way a dream pays back its backers: a type, name, investment, reward amount and
 * completed amount, the dream it belongs to, a percentage, and the financing that can be raised.
 * Each method sets or gets one field, with no checks.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class ReturnWay implements Serializable {
    private int type; //类型
    private String name; //名称
    private int investment; //投资
    private int amount; //回报数量

    private int dreamId; //梦想ID
    private String dreamName; //梦想名称
    /**
     * percentage is a String, so it is not computed from finishAmount and amount here; whatever
     * text is set comes back unchanged.
     */
    private String percentage; //回报百分比
    private int finishAmount; //已完成数量
    /**
     * financing is a long while investment and the amounts are ints, so it can hold values above
     * 2147483647.
     */
    private long financing; //可融资额

    public String getStrDreamName() {
        return dreamName;
    }

    public void setStrDreamName(String dreamName) {
        this.dreamName = dreamName;
    }

    public int getnDreamID() {
        return dreamId;
    }

    public void setnDreamID(int dreamId) {
        this.dreamId = dreamId;
    }

    public String getStrPercentage() {
        return percentage;
    }

    public void setStrPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getnFinishAmount() {
        return finishAmount;
    }

    public void setnFinishAmount(int finishAmount) {
        this.finishAmount = finishAmount;
    }

    public long getlFinancing() {
        return financing;
    }

    public void setlFinancing(long financing) {
        this.financing = financing;
    }

    public int getnType() {
        return type;
    }

    public void setnType(int type) {
        this.type = type;
    }

    public String getStrName() {
        return name;
    }

    public void setStrName(String name) {
        this.name = name;
    }

    public int getnInvestment() {
        return investment;
    }

    public void setnInvestment(int investment) {
        this.investment = investment;
    }

    public int getnAmount() {
        return amount;
    }

    public void setnAmount(int amount) {
        this.amount = amount;
    }
}
