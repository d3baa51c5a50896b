package com.brinevik.enjoybreath.bean;

import java.util.Date;

/**
 * The doses of a drug taken on one day; above 0 means it was taken.
 */
public class MedicationRecordValueEntry {
	private Date date;// 日期
	/**
	 * This is a count: 2 means two doses that day, and 0, the default, means none taken.
	 */
	private int value;// 值

	public MedicationRecordValueEntry() {
	}

	public MedicationRecordValueEntry(Date date, int value) {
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
