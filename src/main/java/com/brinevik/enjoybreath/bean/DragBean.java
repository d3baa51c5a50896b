/*
 * One medication record with id, drug name, use date, course, single dose, frequency, formulations
 * and plan use date, all kept as Strings. It is Serializable and is the element type of
 * DragListBean.result. Fields are filled together through the eight-argument constructor or one at
 * a time through setters, with no parsing or validation.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class DragBean implements Serializable {

	/**
	 * Fixed serialization version; keep it unchanged for stored instances to stay readable.
	 */
	private static final long serialVersionUID = 7921527168651988670L;
	private String medicationId;
	private String drugName;
	private String useDate;
	private String course;
	private String singleUse;
	private String frequency;
	private String formulations;
	/**
	 * This is a single String, while UseMedicineAdapter reads getPlanUseDate() on UseDiffDragBean
	 * as a list indexed by dose, so this value cannot be indexed that way.
	 */
	private String planUseDate;

	public DragBean() {

	}

	/**
	 * Eight String arguments in field order; swapping two, such as singleUse and frequency,
	 * compiles and silently stores them in the wrong fields.
	 */
	public DragBean(String medicationId, String drugName, String useDate,
			String course, String singleUse, String frequency,
			String formulations, String planUseDate) {
		this.medicationId = medicationId;
		this.drugName = drugName;
		this.useDate = useDate;
		this.course = course;
		this.singleUse = singleUse;
		this.frequency = frequency;
		this.formulations = formulations;
		this.planUseDate = planUseDate;
	}

	public String getMedicationId() {
		return medicationId;
	}

	public void setMedicationId(String medicationId) {
		this.medicationId = medicationId;
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public String getUseDate() {
		return useDate;
	}

	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getSingleUse() {
		return singleUse;
	}

	public void setSingleUse(String singleUse) {
		this.singleUse = singleUse;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getFormulations() {
		return formulations;
	}

	public void setFormulations(String formulations) {
		this.formulations = formulations;
	}

	public String getPlanUseDate() {
		return planUseDate;
	}

	public void setPlanUseDate(String planUseDate) {
		this.planUseDate = planUseDate;
	}

}
