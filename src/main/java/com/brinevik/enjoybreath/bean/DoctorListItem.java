/*
 * One doctor in a list, with id, hospital, name, initials, job title, online time, picture URL,
 * followed flag, major and summary URL, all as Strings. It differs from BeConcernedDoctorsItem by
 * carrying isConcerned and by keeping the id as a String instead of an int. Values are stored
 * exactly as given, and nothing here validates or converts them.
 */
package com.brinevik.enjoybreath.bean;

public class DoctorListItem {
	/** 用户ID */
	private String userDoctorInfoId;
	/** 医院名称 */
	private String hospitalName;
	/** 医生姓名名称 */
	private String doctorsName;
	/** 医生姓名首字母 */
	private String firstletters;
	/** 医生职称 */
	private String jobTitles;
	/** 医生在线时间 */
	private String onlineTime;
	/** 医生头像url */
	private String picUrl;
	/** 是否已关注 */
	private String isConcerned;
	/** 主要擅长 */
	private String major;
	/** 医生简介url */
	private String userDoctorInfoSummaryUrl;

	public DoctorListItem() {
	}

	/**
	 * Ten String arguments in field order, with isConcerned between picUrl and major; since all
	 * share one type, a misordered call compiles silently.
	 */
	public DoctorListItem(String userDoctorInfoId, String hospitalName, String doctorsName, String firstletters,
			String jobTitles, String onlineTime, String picUrl, String isConcerned, String major,
			String userDoctorInfoSummaryUrl) {

		this.userDoctorInfoId = userDoctorInfoId;
		this.hospitalName = hospitalName;
		this.doctorsName = doctorsName;
		this.firstletters = firstletters;
		this.jobTitles = jobTitles;
		this.onlineTime = onlineTime;
		this.picUrl = picUrl;
		this.isConcerned = isConcerned;
		this.major = major;
		this.userDoctorInfoSummaryUrl = userDoctorInfoSummaryUrl;
	}

	/**
	 * The id is a String here but an int in BeConcernedDoctorsItem, so code copying between the
	 * two must convert it.
	 */
	public String getUserDoctorInfoId() {
		return userDoctorInfoId;
	}

	public void setUserDoctorInfoId(String userDoctorInfoId) {
		this.userDoctorInfoId = userDoctorInfoId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDoctorsName() {
		return doctorsName;
	}

	public void setDoctorsName(String doctorsName) {
		this.doctorsName = doctorsName;
	}

	public String getFirstletters() {
		return firstletters;
	}

	public void setFirstletters(String firstletters) {
		this.firstletters = firstletters;
	}

	public String getJobTitles() {
		return jobTitles;
	}

	public void setJobTitles(String jobTitles) {
		this.jobTitles = jobTitles;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * The followed flag is a String, not a boolean, and this class does not define which values
	 * mean followed; callers compare the text themselves.
	 */
	public String getIsConcerned() {
		return isConcerned;
	}

	public void setIsConcerned(String isConcerned) {
		this.isConcerned = isConcerned;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getUserDoctorInfoSummaryUrl() {
		return userDoctorInfoSummaryUrl;
	}

	public void setUserDoctorInfoSummaryUrl(String userDoctorInfoSummaryUrl) {
		this.userDoctorInfoSummaryUrl = userDoctorInfoSummaryUrl;
	}
}
