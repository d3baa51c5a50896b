/*
 * Contract for uploading a patient's feedback text to the server.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToUploadAdvice {
	public void uploadAdvice(String userPatientInfoId, String advice, OnResultListener2 listener);
}
