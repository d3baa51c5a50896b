package com.brinevik.enjoybreath.model;

public interface IUserBizToGetAsscessInfo {
	public void getAsscessInfo(String prevYearMonthDay,
			OnResultListener2 listener);
}
