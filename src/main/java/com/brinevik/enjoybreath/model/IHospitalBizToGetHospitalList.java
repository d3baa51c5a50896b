/*
 * Contract for paging through hospitals for a patient, and for following every doctor of one
 * hospital.
 */
package com.brinevik.enjoybreath.model;

public interface IHospitalBizToGetHospitalList {
	public void toCareAll(String userPatientInfoId, String hospitalInfoId,
			OnResultListener2 listener);

	public void getHospitalList(String userPatientInfoId, String location,
			String pageNow, String pageSize, OnResultListener2 listener);
}
