/*
 * Contract for listing all doctors of a hospital for a patient, and for following one of them.
 */
package com.brinevik.enjoybreath.model;

public interface IDoctorBizToGetAllDoctorOfHospitalList {
	public void earnDoctorList(String userPatientInfoId, String hospitalInfoId,
			OnResultListener2 listener);

	public void concernDoctor(String userPatientInfoId,
			String userDoctorsInfoId, OnResultListener2 listener);
}
