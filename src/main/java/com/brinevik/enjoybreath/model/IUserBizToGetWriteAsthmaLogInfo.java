package com.brinevik.enjoybreath.model;

public interface IUserBizToGetWriteAsthmaLogInfo {
	public void toWrite(String userPatientInfoId, String type,
			String asthmaLogDate, String asthmaLogDateAm, String asteAMGrade,
			String asthmaLogDatePm, String astePMGrade, OnResultListener2 listener);

	public void getWriteAsthmaLogInfo(String userPatientInfoId, String date,
			OnResultListener2 listener);
}
