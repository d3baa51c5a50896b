package com.brinevik.enjoybreath.bean;

/**
 * Status object of a reply: statuscode "1000" means success, description is the message.
 */
public class SuccessItem {
	/**
	 * Success is the string "1000". Compare it with equals.
	 */
	private String statuscode;// 状态码
	private String description;// 状态描述

	public SuccessItem() {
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
