/*
 * Pairs a drug name with its list of per-day dose entries, one MedicationRecordValueEntry for each
 * shown day.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

/**
 * One medication row over the shown days.
 */
public class MedicationRecordMapItem {
	private String name;// 药物名称
	private List<MedicationRecordValueEntry> values;// 每天的值

	public MedicationRecordMapItem() {
	}

	/**
	 * The values list is stored as passed, not copied, so later changes made by the caller show
	 * through.
	 */
	public MedicationRecordMapItem(String name, List<MedicationRecordValueEntry> values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MedicationRecordValueEntry> getValues() {
		return values;
	}

	public void setValues(List<MedicationRecordValueEntry> values) {
		this.values = values;
	}
}
