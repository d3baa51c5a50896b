/*
 * One followed doctor: numeric id, hospital, name, firstletters, job title, online time, picture
 * URL, major and summary URL. It is Serializable and is the element type of
 * ConcernedDoctorsEntity.rows, so it must stay serializable for that list to be written. Unlike
 * DoctorListItem, it has no isConcerned field and keeps the id as an int.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class BeConcernedDoctorsItem implements Serializable {

	/**
	 * Fixed stream version for serialization; changing it makes previously written instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 3661528471192079068L;
	/**
	 * Kept as an int here, while DoctorListItem keeps userDoctorInfoId as a String, so moving a
	 * value between the two needs parsing or formatting.
	 */
	private int userDoctorInfoId;
	private String hospitalName;
	private String doctorsName;
	/**
	 * The same field in DoctorListItem is documented as the initials of the doctor's name; here it
	 * is stored as an unchecked String.
	 */
	private String firstletters;
	private String jobTitles;
	private String onlineTime;
	private String picUrl;
	private String major;
	private String userDoctorInfoSummaryUrl;

	public BeConcernedDoctorsItem() {
	}

	/**
	 * Nine arguments in field order; all but the first are Strings, so swapping two of them
	 * compiles without error.
	 */
	public BeConcernedDoctorsItem(int userDoctorInfoId, String hospitalName, String doctorsName, String firstletters,
			String jobTitles, String onlineTime, String picUrl, String major, String userDoctorInfoSummaryUrl) {

		this.userDoctorInfoId = userDoctorInfoId;
		this.hospitalName = hospitalName;
		this.doctorsName = doctorsName;
		this.firstletters = firstletters;
		this.jobTitles = jobTitles;
		this.onlineTime = onlineTime;
		this.picUrl = picUrl;
		this.major = major;
		this.userDoctorInfoSummaryUrl = userDoctorInfoSummaryUrl;
	}

	public int getUserDoctorInfoId() {
		return userDoctorInfoId;
	}

	public void setUserDoctorInfoId(int userDoctorInfoId) {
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
