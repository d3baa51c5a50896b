package com.brinevik.enjoybreath.model;

public interface IUserBizToLoad7daysAsthmaLogInfo {
	public void load7daysLogInfo(String userPatientInfoId, String timePeriod,
			OnResultListener2 listener);
}
