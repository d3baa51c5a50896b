/*
 * Contract for a patient's current state grade at a location, plus saving a token and checking for
 * app updates, all reported through OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

public interface IEarnCurStateGrade {
	public void earnGrade(String userPatientInfoId, String location,
			OnResultListener2 listener);

	public void saveToken(String rdtType, String userAccountGroupId, String rdtToken,
			String rdtSysType, OnResultListener2 listener);

	public void toUpdate(String version, String platform,
			String client, OnResultListener2 listener);
}
