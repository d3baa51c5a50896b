/*
 * Holds a symptom name with its duration in days; the day count is a String, so any parsing or
 * range checking of that number is left to callers.
 */
package com.brinevik.enjoybreath.bean;

public class SymptomBean {
	private String symptomName;// 症状的名字
	private String dayValue; // 症状持续天数 

	public SymptomBean() {
		super();
	}

	public SymptomBean(String symptomName, String dayValue) {
		super();
		this.symptomName = symptomName;
		this.dayValue = dayValue;
	}

	public String getSymptomName() {
		return symptomName;
	}

	public void setSymptomName(String symptomName) {
		this.symptomName = symptomName;
	}

	public String getDayValue() {
		return dayValue;
	}

	public void setDayValue(String dayValue) {
		this.dayValue = dayValue;
	}

}
