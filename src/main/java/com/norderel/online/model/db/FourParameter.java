/*
 * Stores one record with id, name, order, isdeleted and a detail text, filled through setters
 * after the implicit empty constructor.
 */
package com.norderel.online.model.db;

import java.io.Serializable;

public class FourParameter implements Serializable {

	private static final long serialVersionUID = 8247652355054785198L;
	private int id;
	private String name;
	private int order;
	private int isdeleted;

	/**
	 * Not set by any constructor, so it is null until setDetail runs.
	 */
	private String detail;

	/**
	 * Static accessor for the fixed serialization id; it needs no instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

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

	/**
	 * Leaves out detail, so logged output does not show that field.
	 */
	@Override
	public String toString() {
		return "FourParameter [id=" + id + ", name=" + name + ", order="
				+ order + ", isdeleted=" + isdeleted + "]";
	}

}
