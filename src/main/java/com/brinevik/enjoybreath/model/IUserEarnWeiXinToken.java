/*
 * Contract for exchanging an app ID, secret and code for a WeChat token.
 */
package com.brinevik.enjoybreath.model;

public interface IUserEarnWeiXinToken {
	public void toGetToken(String appId, String secret, String code,
			String grant_type, OnResultListener2 listener);
}
