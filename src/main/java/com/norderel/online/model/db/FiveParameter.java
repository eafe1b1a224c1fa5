/*
 * Stores one record with id, name, order, isdeleted, parentid and childCount. It has only the
 * implicit empty constructor, so every int starts at 0 and name at null until a setter runs.
 */
package com.norderel.online.model.db;

import java.io.Serializable;

public class FiveParameter implements Serializable {

	private static final long serialVersionUID = 4427029986994410330L;
	private int id;
	private String name;
	private int order;
	/**
	 * Kept as an int; the class gives no meaning to its values and filters nothing by it.
	 */
	private int isdeleted;
	private int parentid;
	private int childCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(int isdeleted) {
		this.isdeleted = isdeleted;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	/**
	 * Prints every field, so name shows as null if it was never set.
	 */
	@Override
	public String toString() {
		return "FiveParameter [id=" + id + ", name=" + name + ", order="
				+ order + ", isdeleted=" + isdeleted + ", parentid=" + parentid
				+ ", childCount=" + childCount + "]";
	}

}
