/*
 * Contract for resetting a password with a verification code, and for requesting that code.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToResetPassword {
	public void retPassword(String tel, String password,
			String verifyCode, OnResultListener2 listener);

	public void earnVerifyCode(String userAccount, String type, OnResultListener2 listener);
}
