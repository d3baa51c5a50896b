package com.brinevik.enjoybreath.bean;

import java.util.Date;

/**
 * The value of a symptom on one day; 1 means the symptom occurred.
 */
public class SymptomValueEntry {
	private Date date;// 日期
	/**
	 * 1 means the symptom occurred. 0, also the default, means it did not.
	 */
	private int value;// 值

	public SymptomValueEntry() {
	}

	public SymptomValueEntry(Date date, int value) {
		this.date = date;
		this.value = value;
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
