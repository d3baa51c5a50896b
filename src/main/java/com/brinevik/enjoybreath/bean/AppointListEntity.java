/*
 * Wraps one AppointResultItem, whose Record list holds ApppointBean entries, together with a
 * SuccessItem status; there is plain access only, with no checks.
 */
package com.brinevik.enjoybreath.bean;

public class AppointListEntity {
	/** 服务预约记录数组 */
	private AppointResultItem result;
	private SuccessItem suc;
	

	public AppointListEntity() {
	}

	public AppointListEntity(AppointResultItem result, SuccessItem suc) {
		this.result = result;
		this.suc = suc;
	}

	public AppointResultItem getResult() {
		return result;
	}

	public void setResult(AppointResultItem result) {
		this.result = result;
	}

	public SuccessItem getSuc() {
		return suc;
	}

	public void setSuc(SuccessItem suc) {
		this.suc = suc;
	}

}
