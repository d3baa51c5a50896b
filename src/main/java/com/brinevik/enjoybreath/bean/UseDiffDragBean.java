/*
 * Groups one drug name with its list of PlanUseBean entries, so each drug carries its own planned
 * uses; the list reference is stored as passed and is null after the no-arg constructor.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class UseDiffDragBean {

	private String drugName;// 药物名称

	private List<PlanUseBean> planUseDate;// 药方数组

	public UseDiffDragBean() {
		super();
	}

	public UseDiffDragBean(String drugName, List<PlanUseBean> planUseDate) {
		super();
		this.drugName = drugName;
		this.planUseDate = planUseDate;
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public List<PlanUseBean> getPlanUseDate() {
		return planUseDate;
	}

	public void setPlanUseDate(List<PlanUseBean> planUseDate) {
		this.planUseDate = planUseDate;
	}

}
