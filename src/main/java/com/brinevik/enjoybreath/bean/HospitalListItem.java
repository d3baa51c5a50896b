/*
 * Plain data holder for one hospital row: a numeric id, its name and picture url, and a follow
 * flag, all set and read through accessors with no validation.
 */
package com.brinevik.enjoybreath.bean;

/**
 * One hospital row; isDoctorsAllConcerned is 1 when the patient follows all its doctors.
 */
public class HospitalListItem {
	private int hospitalsInfoId;// 医院Id
	private String hospitalName;// 医院名称
	private String hospitalPicUrl;// 医院图片地址
	/**
	 * Kept as an int, not a boolean. Only the value 1 has a stated meaning, and other values are
	 * stored as given.
	 */
	private int isDoctorsAllConcerned;// 是否已全部关注

	public HospitalListItem() {
	}

	public int getHospitalsInfoId() {
		return hospitalsInfoId;
	}

	public void setHospitalsInfoId(int hospitalsInfoId) {
		this.hospitalsInfoId = hospitalsInfoId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHospitalPicUrl() {
		return hospitalPicUrl;
	}

	public void setHospitalPicUrl(String hospitalPicUrl) {
		this.hospitalPicUrl = hospitalPicUrl;
	}

	public int getIsDoctorsAllConcerned() {
		return isDoctorsAllConcerned;
	}

	public void setIsDoctorsAllConcerned(int isDoctorsAllConcerned) {
		this.isDoctorsAllConcerned = isDoctorsAllConcerned;
	}
}
