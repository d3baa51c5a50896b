/*
 * Pairs a symptom name with its list of per-day SymptomValueEntry values, one for each shown day,
 * in the same shape as MedicationRecordMapItem.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

/**
 * One symptom row over the shown days.
 */
public class SymptomMapItem {
	private String name;// 症状名称
	private List<SymptomValueEntry> values;// 每天的值

	public SymptomMapItem() {
	}

	/**
	 * The values list is kept as passed, not copied.
	 */
	public SymptomMapItem(String name, List<SymptomValueEntry> values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SymptomValueEntry> getValues() {
		return values;
	}

	public void setValues(List<SymptomValueEntry> values) {
		this.values = values;
	}
}
