package com.brinevik.enjoybreath.model;

public interface IUserBizToWriteLog {
	public void toWrite(String userId, String asthmaLogDate,
			String asthmaLogDateAm, String asteAMGrade, String asthmaLogDatePm,
			String astePMGrade, OnResultListener2 listener);
}
