package com.brinevik.enjoybreath.bean;

/**
 * A symptom and its score for the month.
 */
public class SymptomEntry {
	private String name;// 症状名称
	/**
	 * The score is kept as a string, shown as is by SickStateListAdapter.
	 */
	private String value;// 得分

	public SymptomEntry() {
	}

	public SymptomEntry(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
