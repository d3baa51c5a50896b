/*
 * Pairs a ResultItem with an AppointmentStatus. It is Serializable but declares no
 * serialVersionUID, so the runtime derives one from the class shape, and changing the class
 * changes that id.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class AppointmentEntity implements Serializable {

	private ResultItem result;
	private AppointmentStatus suc;

	public AppointmentEntity() {

	}

	public ResultItem getResult() {
		return result;
	}

	public void setResult(ResultItem result) {
		this.result = result;
	}

	public AppointmentStatus getSuc() {
		return suc;
	}

	public void setSuc(AppointmentStatus suc) {
		this.suc = suc;
	}

	public AppointmentEntity(ResultItem result, AppointmentStatus suc) {
		this.result = result;
		this.suc = suc;
	}

}
