/*
 * Contract for reading a patient's peak-flow information and for setting their best speed value.
 */
package com.brinevik.enjoybreath.model;

public interface IPatientBizToSetBestSpeed {
	public void getPeakInfo(String userPatientInfoId,
			OnResultListener2 listener);

	public void setBestSpeed(String userPatientInfoId, String bestSpeed,
			OnResultListener2 listener);
}
