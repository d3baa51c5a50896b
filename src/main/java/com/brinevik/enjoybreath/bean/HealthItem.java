package com.brinevik.enjoybreath.bean;

/**
 * One health-info category, shown as a tab with its banner picture.
 */
public class HealthItem {
	/**
	 * The id is a String, and every field stays null until set.
	 */
	private String healthInfoTypeId;// 类型Id
	private String name;// 类型名称
	private String picUrl;// 横幅图片地址

	public HealthItem() {
	}

	public String getHealthInfoTypeId() {
		return healthInfoTypeId;
	}

	public void setHealthInfoTypeId(String healthInfoTypeId) {
		this.healthInfoTypeId = healthInfoTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
