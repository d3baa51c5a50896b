/*
 * Contract for loading seven days of a patient's asthma diary, given a diaryDate.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToLoad7daysAsthmaLogInfo {
	public void load7daysLogInfo(String userPatientInfoId, String diaryDate,
			OnResultListener2 listener);
}
