package com.brinevik.enjoybreath.model;

public interface IEarnCurStateGrade {
	public void earnGrade(String userPatientInfoId, String timePeriod,
			OnResultListener2 listener);

	public void saveToken(String userId, String token, String apiKey,
			String mobileType, OnResultListener2 listener);

	public void toUpdate(String updateFlag, String updateUrl,
			String updateContent, OnResultListener2 listener);
}
