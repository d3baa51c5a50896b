package com.brinevik.enjoybreath.model;

public interface IUserBizToDoCount {
	public void doCount(String registerPhoneNumber, String randomStr,
			OnResultListener2 listener);
}
