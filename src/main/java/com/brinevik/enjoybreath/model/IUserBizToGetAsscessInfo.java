/*
 * Contract for the single per-patient lookup getAsscessInfo, reported through OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToGetAsscessInfo {
	public void getAsscessInfo(String userPatientInfoId,
			OnResultListener2 listener);
}
