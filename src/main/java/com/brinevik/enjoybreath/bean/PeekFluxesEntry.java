package com.brinevik.enjoybreath.bean;

import java.util.Date;

/**
 * The peak flow value of one day.
 */
public class PeekFluxesEntry {
	private Date date;// 日期
	/**
	 * An unset reading is 0.
	 */
	private int value;// 峰流速

	public PeekFluxesEntry() {
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
