/*
 * Contract for fetching getSths data for one patient, reported asynchronously.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToPadingSicknessViews {
	public void getSths(String userPatientInfoId, OnResultListener2 listener);
}
