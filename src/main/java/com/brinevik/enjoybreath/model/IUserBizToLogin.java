/*
 * Contract for logging in by phone and password, or by third-party tokens.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToLogin {
	public void login(String tokenQQ, String tokenSinaWeibo,
			String tokenWeChat, String tel, String passWord,
			OnResultListener2 listener);
}
