package com.brinevik.enjoybreath.model;

public interface IUserBizToLogin {
	public void login(String loginAccount, String accountPassword,
			String apiKey, String mobileType, String registId,
			OnResultListener2 listener);
}
