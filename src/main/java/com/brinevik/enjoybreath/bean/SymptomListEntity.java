/*
 * Wraps a list of SymptomBean entries in a data field, storing and returning the caller's list
 * reference; it is null until set.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class SymptomListEntity {
	private List<SymptomBean> data;

	public SymptomListEntity() {
		super();
	}

	public SymptomListEntity(List<SymptomBean> data) {
		super();
		this.data = data;
	}

	public List<SymptomBean> getData() {
		return data;
	}

	public void setData(List<SymptomBean> data) {
		this.data = data;
	}
}
