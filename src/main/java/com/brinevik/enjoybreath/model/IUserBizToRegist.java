package com.brinevik.enjoybreath.model;

public interface IUserBizToRegist {
	public void earnVerifyCode(String phone, String tryCount,
			OnResultListener2 listener);

	public void regiset(String phone, String vericode, OnResultListener2 listener);
}
