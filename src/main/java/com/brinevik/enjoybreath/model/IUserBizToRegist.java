/*
 * Contract for registration: requesting a verification code for a phone, and registering with a
 * password.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToRegist {
	public void earnVerifyCode(String phone, String flag,
			OnResultListener2 listener);

	public void regiset(String phone, String passWord, OnResultListener2 listener);
}
