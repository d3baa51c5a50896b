/*
 * Pairs a numeric id with a display name for one settings menu row; both are plain fields with
 * accessors.
 */
package com.brinevik.enjoybreath.bean;

/**
 * One row of the settings menu.
 */
public class SystemItem {
	private int id;// 序号
	private String name;// 名称

	public SystemItem() {
	}

	public SystemItem(int id, String name) {
		this.id = id;
		this.name = name;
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
}
