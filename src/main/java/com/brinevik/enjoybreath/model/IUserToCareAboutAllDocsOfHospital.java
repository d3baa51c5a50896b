/*
 * Contract for following all doctors of one hospital on behalf of a patient.
 */
package com.brinevik.enjoybreath.model;

public interface IUserToCareAboutAllDocsOfHospital {
	public void toCareAll(String userPatientInfoId, String hospitalInfoId,
			OnResultListener2 onResultListener2);
}
