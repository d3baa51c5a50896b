/*
 * Contract for unfollowing a doctor on behalf of a patient.
 */
package com.brinevik.enjoybreath.model;

public interface IPatientCancelCareDoc {
	public void toCancel(String userPatientInfoId, String userDoctorsInfoId,
			OnResultListener2 listener);
}
