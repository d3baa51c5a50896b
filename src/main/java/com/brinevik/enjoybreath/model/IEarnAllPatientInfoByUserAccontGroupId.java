/*
 * Contract for listing all patients under an account group, and for removing one patient from it.
 */
package com.brinevik.enjoybreath.model;

public interface IEarnAllPatientInfoByUserAccontGroupId {

	public void earnAllPatientInfo(String userAccountGroupId,
			OnResultListener2 listener);

	public void removePatient(String userAccountGroupId,
			String userPatientInfoId, OnResultListener2 listener);
}
