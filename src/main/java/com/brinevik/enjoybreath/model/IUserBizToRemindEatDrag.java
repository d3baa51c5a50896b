/*
 * Contract for fetching medication reminders for one patient ID.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToRemindEatDrag {
	public void remind(String patId, OnResultListener2 listener);
}
