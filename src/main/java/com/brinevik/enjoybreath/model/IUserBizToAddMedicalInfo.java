package com.brinevik.enjoybreath.model;

public interface IUserBizToAddMedicalInfo {
	public void addMedicalInfo(String userId,
			String medicineName, String medicalDosage, String medicalCycle,
			String beginDate, String endDate, String remark,
			String isAlertRemind, String alertRemindTimes,
			OnResultListener2 listener);

}
