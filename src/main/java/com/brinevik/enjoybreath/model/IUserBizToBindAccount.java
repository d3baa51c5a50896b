/*
 * Contract for binding a phone number and password to third-party login tokens.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToBindAccount {
	public void toBind(String tel, String passWord, String tokenQQ,
			String tokenSinaWeibo, String tokenWeChat,
			OnResultListener2 listener);
}
