package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

/**
 * Status object of the appointment reply (statuscode, description); Serializable because
 * AppointmentEntity travels in a Bundle.
 */
public class AppointmentStatus implements Serializable {
	/**
	 * The fixed id keeps Bundles written earlier readable after compatible field changes. Change
	 * it only on an incompatible change.
	 */
	private static final long serialVersionUID = 6130824571183469926L;
	private String statuscode;// 状态码
	private String description;// 状态描述

	public AppointmentStatus() {
	}

	public String getStatuscode() {
		return statuscode;
	}

	public void setStatuscode(String statuscode) {
		this.statuscode = statuscode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
