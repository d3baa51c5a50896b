/*
 * Plain data holder for one patient profile under the account: its id, picture url, relation to
 * the account and name, all strings read and written through accessors without checks, so any of
 * them may be null until set.
 */
package com.brinevik.enjoybreath.bean;

/**
 * A patient profile already built under the account.
 */
public class HaveBuiltPatientItem {
	private String userPatientInfoId;// 患者Id
	private String picUrl;// 头像地址
	private String relation;// 与账户的关系
	private String name;// 姓名

	public HaveBuiltPatientItem() {
	}

	public String getUserPatientInfoId() {
		return userPatientInfoId;
	}

	public void setUserPatientInfoId(String userPatientInfoId) {
		this.userPatientInfoId = userPatientInfoId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
