/*
 * Saves an appointment: each field is a String, and the outcome returns through OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

public interface ISaveAppointInfo {
	public void saveAppointInfo(String rsvDrid, String rsvSvctype,
			String rsvDttm1, String rsvLocat, String rsvPatid,
			String rsvPattel, String rsvPrice, String rsvDuration,
			String payment, String userAccountGroupId,
			OnResultListener2 onResultListener2);
}
