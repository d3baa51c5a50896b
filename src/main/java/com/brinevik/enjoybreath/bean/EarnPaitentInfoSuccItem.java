package com.brinevik.enjoybreath.bean;

/**
 * Status object of the account's patient-list reply (statuscode, description).
 */
public class EarnPaitentInfoSuccItem {
	/**
	 * statuscode is a String, so compare it with equals, not as a number.
	 */
	private String statuscode;// 状态码
	private String description;// 状态描述

	public EarnPaitentInfoSuccItem() {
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
