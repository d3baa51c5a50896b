package com.brinevik.enjoybreath.bean;

/**
 * A drug and its score for the month.
 */
public class MedicationRecordEntry {
	private String name;// 药物名称
	/**
	 * The score stays a string and is shown as is. Nothing checks that it is numeric.
	 */
	private String value;// 得分

	public MedicationRecordEntry() {
	}

	public MedicationRecordEntry(String name, String value) {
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
