/*
 * Stores one area record with id, topid, parentid, name and childCount, readable through getters
 * and printable through toString for logging.
 */
package com.norderel.online.model.db;

import java.io.Serializable;

public class Area implements Serializable {

	/**
	 * A fixed value keeps earlier serialized Area data readable as long as this number is not
	 * changed.
	 */
	private static final long serialVersionUID = 4250465739002139002L;
	private int id;
	private int topid;
	/** 父级id */
	private int parentid;
	/** 位置名称 */
	private String name;
	/** 父级id获取到的数量 */
	private int childCount;

	public Area() {
		super();
	}

	/**
	 * Sets only id and name; topid, parentid and childCount stay 0.
	 */
	public Area(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTopid() {
		return topid;
	}

	public void setTopid(int topid) {
		this.topid = topid;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	/**
	 * Lists all five fields in declaration order.
	 */
	@Override
	public String toString() {
		return "Area [id=" + id + ", topid=" + topid + ", parentid=" + parentid
				+ ", name=" + name + ", childCount=" + childCount + "]";
	}

}
