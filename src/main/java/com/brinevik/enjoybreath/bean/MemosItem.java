/*
 * Pairs a date with its memo text. The Date is stored and returned as the same mutable object, not
 * a copy.
 */
package com.brinevik.enjoybreath.bean;

import java.util.Date;

/**
 * The memo of one day.
 */
public class MemosItem {
	private Date date;// 日期
	private String desc;// 备注内容

	public MemosItem() {
	}

	public MemosItem(Date date, String desc) {
		this.date = date;
		this.desc = desc;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
