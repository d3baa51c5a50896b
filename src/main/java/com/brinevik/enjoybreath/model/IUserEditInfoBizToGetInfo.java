/*
 * Contract for fetching editable info for an account group and a patient.
 */
package com.brinevik.enjoybreath.model;

public interface IUserEditInfoBizToGetInfo {
	public void getInfos(String userAccountGroupId, String userPatientInfoId,
			OnResultListener2 listener);
}
