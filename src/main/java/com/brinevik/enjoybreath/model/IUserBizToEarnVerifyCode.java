/*
 * Contract for requesting a verification code for an account and a code type.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToEarnVerifyCode {
	public void earnVerifyCode(String userAccount, String type,
			OnResultListener2 listener);
}
