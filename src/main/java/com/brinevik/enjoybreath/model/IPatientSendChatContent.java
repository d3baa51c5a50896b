/*
 * Contract for sending a chat message from a patient to a doctor.
 */
package com.brinevik.enjoybreath.model;

public interface IPatientSendChatContent {
	public void send(String userPatientInfoId, String userDoctorsInfoId,
			String content, OnResultListener listener);
}
