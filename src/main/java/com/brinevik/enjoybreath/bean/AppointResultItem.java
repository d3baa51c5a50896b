/*
 * Holds the ApppointBean list under the capitalised field Record; the constructor and setter store
 * the given list reference without copying it.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class AppointResultItem {
	/** 服务预约记录数组 */
	private List<ApppointBean> Record;

	public AppointResultItem() {

	}

	public AppointResultItem(List<ApppointBean> record) {
		Record = record;
	}

	public List<ApppointBean> getRecord() {
		return Record;
	}

	public void setRecord(List<ApppointBean> record) {
		Record = record;
	}

}
