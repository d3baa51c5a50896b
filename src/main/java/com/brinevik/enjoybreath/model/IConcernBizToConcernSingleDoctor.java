/*
 * Contract for following one doctor, answering with a plain result string.
 */
package com.brinevik.enjoybreath.model;

public interface IConcernBizToConcernSingleDoctor {
	public void concernDoctor(String userPatientInfoId, String userDoctorsInfoId, OnConcernDoctorListener listener);
}
