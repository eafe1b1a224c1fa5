/*
 * Represents one target under a dream, with its id, description, category, type, name, unit, total
 * and completed count, plus an edit flag that starts false. The five-argument constructor sets
 * category, type, name, unit and total, leaving id and finishNum at 0 and content at null.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class Target implements Serializable {
    private int targetId; //目标ID
    private String content; //目标描述
    /**
     * edit is read with isEdit and written with setIsEdit, so the setter does not follow the usual
     * setEdit naming.
     */
    private boolean edit = false;
    private int finishNum; //完成数量
    private String targetCategory; //目标类别
    private int targetType; //目标类型
    private String targetName; //目标名称
    private String targetUnit; //目标单位
    private int targetNum; //目标总数

    public boolean isEdit() {
        return edit;
    }

    public void setIsEdit(boolean edit) {
        this.edit = edit;
    }

    public Target(){}

    public Target(String category, int targetType, String targetName, String targetUnit, int targetNum) {
        this.targetCategory = category;
        this.targetType = targetType;
        this.targetName = targetName;
        this.targetUnit = targetUnit;
        this.targetNum = targetNum;
    }

    /**
     * Despite its name, this pair reads and writes targetCategory, the String; the int targetType
     * is reached through getnTargetType. For new Target("run", 2, ...), getStrTargetType returns
     * "run" and getnTargetType returns 2.
     */
    public String getStrTargetType() {
        return targetCategory;
    }

    public void setStrTargetType(String category) {
        this.targetCategory = category;
    }

    public String getStrContent() {
        return content;
    }

    public void setStrContent(String content) {
        this.content = content;
    }

    public int getnTargetID() {
        return targetId;
    }

    public void setnTargetID(int targetId) {
        this.targetId= targetId;
    }

    public String getStrTargetName() {
        return targetName;
    }

    public void setStrTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getnTargetType() {
        return targetType;
    }

    public void setnTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getStrTargetUnit() {
        return targetUnit;
    }

    public void setStrTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public int getnTargetNum() {
        return targetNum;
    }

    public void setnTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public int getnFinishNum() {
        return finishNum;
    }

    public void setnFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }
}
