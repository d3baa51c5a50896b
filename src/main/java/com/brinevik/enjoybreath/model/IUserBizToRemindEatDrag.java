package com.brinevik.enjoybreath.model;

public interface IUserBizToRemindEatDrag {
	public void remind(String userMedicationInfoId, OnResultListener2 listener);
}
