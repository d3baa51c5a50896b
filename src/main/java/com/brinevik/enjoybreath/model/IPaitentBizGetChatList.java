/*
 * Contract for loading chat messages between a patient and a doctor, given a latestTime.
 */
package com.brinevik.enjoybreath.model;

public interface IPaitentBizGetChatList {
	public void getChatList(String userPatientInfoId, String userDoctorsInfoId,
			String latestTime, OnResultListener listener);
}
