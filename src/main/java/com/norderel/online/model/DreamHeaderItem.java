package com.norderel.online.model;

import java.io.Serializable;

/**
 * 梦想Header选项
 *
 */
public class DreamHeaderItem implements Serializable {

    /**
     * The constructor does not set this, so every new item starts with isNull false until
     * setIsNull is called. Its getter is isNull(), named the same as the field.
     */
    private boolean isNull = false;///< 是否为空

    private String name;///< 梦想名称
    private int ID;///< 类型ID
    /**
     * Holds an Android resource ID. Generated IDs can change between builds, so a serialized item
     * read back by a different build may point at another drawable.
     */
    private int drawableID;///< 图标资源

    /**
     * Arguments come in the order ID, name, drawableID. ID and drawableID are both int, so passing
     * them swapped still compiles.
     */
    public DreamHeaderItem(int ID, String name, int drawableID) {
        this.name = name;
        this.ID = ID;
        this.drawableID = drawableID;
    }

    /**
     * 获取类型ID
     *
     * @return 类型ID
     */
    public int getnID() {
        return ID;
    }

    /**
     * 设置类型ID
     *
     * @param ID
     *            类型ID
     */
    public void setnID(int ID) {
        this.ID = ID;
    }

    /**
     * 获取是否为空
     *
     * @return
     */
    public boolean isNull() {
        return isNull;
    }

    /**
     * 设置是否为空
     *
     * @param isNull
     */
    public void setIsNull(boolean isNull) {
        this.isNull = isNull;
    }

    /**
     * 获取梦想名称
     *
     * @return 梦想名称
     */
    public String getStrName() {
        return name;
    }

    /**
     * 设置梦想名称
     *
     * @param name
     *            梦想名称
     */
    public void setStrName(String name) {
        this.name = name;
    }

    /**
     * 获取图标资源
     *
     * @return 图标资源
     */
    public int getnDrawableID() {
        return drawableID;
    }

    /**
     * 设置图标资源
     *
     * @param drawableID
     *            图标资源
     */
    public void setnDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

}
