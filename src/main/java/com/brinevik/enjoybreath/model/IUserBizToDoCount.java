/*
 * Contract for requesting a count for one patient on a given date.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToDoCount {
	public void doCount(String currentDate, String userPatientInfoId,
			OnResultListener2 listener);
}
